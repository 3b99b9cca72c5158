/*
 * Stateless action without fields; callers use the shared INSTANCE rather than creating new ones.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$LogoutDialogSkipped extends ProfileAction {
    public static final ProfileAction$LogoutDialogSkipped INSTANCE = new ProfileAction$LogoutDialogSkipped();

    /**
     * Equality depends only on the class, so any two instances, shared or not, compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ProfileAction$LogoutDialogSkipped);
    }

    @Override
    public final int hashCode() {
        return -1813696633;
    }

    @Override
    public final String toString() {
        return "LogoutDialogSkipped";
    }
}
