/*
 * Action carrying a SingleActivity reference; equality checks the activity's identity, while
 * hashing uses the activity's own hashCode.
 */
package online.calsarex.client.android.profile.presentation.profile;

import online.calsarex.client.android.SingleActivity;

public final class ProfileAction$OnRetryClick extends ProfileAction {
    public final SingleActivity activity;

    /**
     * A null activity is stored as is, and hashCode or toString would later throw
     * NullPointerException or print null.
     */
    public ProfileAction$OnRetryClick(SingleActivity singleActivity) {
        this.activity = singleActivity;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || ((o instanceof ProfileAction$OnRetryClick) && this.activity == ((ProfileAction$OnRetryClick) o).activity);
    }

    @Override
    public final int hashCode() {
        return this.activity.hashCode();
    }

    @Override
    public final String toString() {
        return "OnRetryClick(activity=" + this.activity + ")";
    }
}
