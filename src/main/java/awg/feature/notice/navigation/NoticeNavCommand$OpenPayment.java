/*
 * Stateless singleton navigation command. All instances compare equal, share a fixed hash and
 * render as OpenPayment.
 */
package awg.feature.notice.navigation;


public final class NoticeNavCommand$OpenPayment extends NoticeNavCommand {
    /**
     * Shared instance. Equality checks the type rather than identity, so any other instance of
     * this class still matches it.
     */
    public static final NoticeNavCommand$OpenPayment INSTANCE = new NoticeNavCommand$OpenPayment();

    @Override
    public final boolean equals(Object object) {
        return this == object || (object instanceof NoticeNavCommand$OpenPayment);
    }

    @Override
    public final int hashCode() {
        return 416257831;
    }

    @Override
    public final String toString() {
        return "OpenPayment";
    }
}
