/*
 * Stateless singleton value for the dashboard case. Every instance of this class equals every
 * other, and the hash and string form are fixed constants.
 */
package awg.feature.notice.domain;

public final class NoticeDeeplink$Dashboard extends NoticeDeeplink {
    /**
     * Shared instance. The implicit public constructor can still build other instances, but they
     * compare equal because equals checks type rather than identity.
     */
    public static final NoticeDeeplink$Dashboard INSTANCE = new NoticeDeeplink$Dashboard();

    @Override
    public final boolean equals(Object object) {
        return this == object || (object instanceof NoticeDeeplink$Dashboard);
    }

    @Override
    public final int hashCode() {
        return 278972397;
    }

    @Override
    public final String toString() {
        return "Dashboard";
    }
}
