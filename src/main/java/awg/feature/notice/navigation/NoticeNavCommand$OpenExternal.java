/*
 * Navigation command that carries a URL string. Two commands are equal exactly when their URLs are
 * equal, and the string form is OpenExternal(url=...).
 */
package awg.feature.notice.navigation;


public final class NoticeNavCommand$OpenExternal extends NoticeNavCommand {
    /**
     * Must be non-null, because equals and hashCode dereference it directly.
     */
    public final String url;

    public NoticeNavCommand$OpenExternal(String url) {
        this.url = url;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NoticeNavCommand$OpenExternal) {
            NoticeNavCommand$OpenExternal other = (NoticeNavCommand$OpenExternal) object;
            return url.equals(other.url);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return url.hashCode();
    }

    @Override
    public final String toString() {
        return "OpenExternal(url=" + url + ")";
    }
}
