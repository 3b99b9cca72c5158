/*
 * Action that wraps one ProfileMenuItem, and its equality and hashing are delegated entirely to
 * that item.
 */
package online.calsarex.client.android.profile.presentation.profile;

public final class ProfileAction$OnCommonProfileMenuItemClick extends ProfileAction {
    public final ProfileMenuItem item;

    /**
     * A null item is not rejected here, but hashCode or a non-identical equals check would then
     * throw NullPointerException.
     */
    public ProfileAction$OnCommonProfileMenuItemClick(ProfileMenuItem profileMenuItem) {
        this.item = profileMenuItem;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            return (o instanceof ProfileAction$OnCommonProfileMenuItemClick) && this.item.equals(((ProfileAction$OnCommonProfileMenuItemClick) o).item);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "OnCommonProfileMenuItemClick(item=" + this.item + ")";
    }
}
