/*
 * Stateless singleton value for the unknown case. Every instance of this class equals every other,
 * and the hash and string form are fixed constants.
 */
package awg.feature.notice.domain;

public final class NoticeDeeplink$Unknown extends NoticeDeeplink {
    /**
     * Shared instance. Equality is type based, so a separately constructed instance still matches
     * this one.
     */
    public static final NoticeDeeplink$Unknown INSTANCE = new NoticeDeeplink$Unknown();

    @Override
    public final boolean equals(Object object) {
        return this == object || (object instanceof NoticeDeeplink$Unknown);
    }

    @Override
    public final String toString() {
        return "Unknown";
    }

    @Override
    public final int hashCode() {
        return -596309021;
    }
}
