/*
 * Stateless action with no data, available as the single shared INSTANCE.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$OnLoginItemClick extends ProfileAction {
    public static final ProfileAction$OnLoginItemClick INSTANCE = new ProfileAction$OnLoginItemClick();

    /**
     * Matches any instance of this class, so equality never depends on object identity.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ProfileAction$OnLoginItemClick);
    }

    /**
     * Constant hash code, which is valid because all instances are equal.
     */
    @Override
    public final int hashCode() {
        return 1519698178;
    }

    @Override
    public final String toString() {
        return "OnLoginItemClick";
    }
}
