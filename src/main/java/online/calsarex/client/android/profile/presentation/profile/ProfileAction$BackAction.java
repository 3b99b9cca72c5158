/*
 * Stateless profile action with no fields, shared through the single INSTANCE.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$BackAction extends ProfileAction {
    public static final ProfileAction$BackAction INSTANCE = new ProfileAction$BackAction();

    /**
     * Any instance of this class compares equal, so a check does not depend on getting INSTANCE
     * itself.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ProfileAction$BackAction);
    }

    @Override
    public final int hashCode() {
        return -2125094988;
    }

    @Override
    public final String toString() {
        return "BackAction";
    }
}
