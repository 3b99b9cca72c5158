/*
 * Stateless action holding no data, exposed through a single shared INSTANCE.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$SwitchToFreeMode extends ProfileAction {
    public static final ProfileAction$SwitchToFreeMode INSTANCE = new ProfileAction$SwitchToFreeMode();

    /**
     * Equality depends only on the class, since there is no state to compare.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ProfileAction$SwitchToFreeMode);
    }

    /**
     * Fixed hash code matching the class-only equals, so all instances hash alike.
     */
    @Override
    public final int hashCode() {
        return -1062277995;
    }

    @Override
    public final String toString() {
        return "SwitchToFreeMode";
    }
}
