/*
 * Action holding one SingleActivity; equality compares that activity by reference, and hashing
 * delegates to its hashCode.
 */
package online.calsarex.client.android.profile.presentation.profile;

import online.calsarex.client.android.SingleActivity;

public final class ProfileAction$OnStart extends ProfileAction {
    public final SingleActivity activity;

    /**
     * A null activity is accepted here, and a later hashCode call on the action would then throw
     * NullPointerException.
     */
    public ProfileAction$OnStart(SingleActivity singleActivity) {
        this.activity = singleActivity;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || ((o instanceof ProfileAction$OnStart) && this.activity == ((ProfileAction$OnStart) o).activity);
    }

    @Override
    public final int hashCode() {
        return this.activity.hashCode();
    }

    @Override
    public final String toString() {
        return "OnStart(activity=" + this.activity + ")";
    }
}
