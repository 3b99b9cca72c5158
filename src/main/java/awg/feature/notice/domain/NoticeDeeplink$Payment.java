/*
 * Stateless singleton value for the payment case. Every instance of this class equals every other,
 * and the hash and string form are fixed constants.
 */
package awg.feature.notice.domain;

public final class NoticeDeeplink$Payment extends NoticeDeeplink {
    /**
     * Shared instance. Equality is type based, so a separately constructed instance still matches
     * this one.
     */
    public static final NoticeDeeplink$Payment INSTANCE = new NoticeDeeplink$Payment();

    @Override
    public final String toString() {
        return "Payment";
    }

    @Override
    public final boolean equals(Object object) {
        return this == object || (object instanceof NoticeDeeplink$Payment);
    }

    @Override
    public final int hashCode() {
        return -1098149473;
    }
}
