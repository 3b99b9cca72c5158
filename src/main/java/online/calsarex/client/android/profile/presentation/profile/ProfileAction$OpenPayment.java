/*
 * Stateless action with no fields, exposed as a single shared INSTANCE.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$OpenPayment extends ProfileAction {
    public static final ProfileAction$OpenPayment INSTANCE = new ProfileAction$OpenPayment();

    /**
     * Equal to any object of this class, since the action has no state to compare.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ProfileAction$OpenPayment);
    }

    @Override
    public final int hashCode() {
        return -3057275;
    }

    @Override
    public final String toString() {
        return "OpenPayment";
    }
}
