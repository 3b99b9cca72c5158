/*
 * Stateless action carrying no data, exposed through the shared INSTANCE.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$LogoutConfirmed extends ProfileAction {
    public static final ProfileAction$LogoutConfirmed INSTANCE = new ProfileAction$LogoutConfirmed();

    /**
     * Type-based equality, so two separately created instances still compare equal.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ProfileAction$LogoutConfirmed);
    }

    /**
     * Constant value that keeps hashing consistent with the type-only equals.
     */
    @Override
    public final int hashCode() {
        return -1879660130;
    }

    @Override
    public final String toString() {
        return "LogoutConfirmed";
    }
}
