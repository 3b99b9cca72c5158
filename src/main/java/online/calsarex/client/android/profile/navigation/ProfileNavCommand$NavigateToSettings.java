/*
 * Stateless singleton command that sends main navigation to settings. Equality checks only the
 * type, the hash is fixed and the name is constant, so every instance compares equal to INSTANCE
 * and prints readably.
 */
package online.calsarex.client.android.profile.navigation;

import online.calsarex.client.android.main.navigation.MainNavCommand;

public final class ProfileNavCommand$NavigateToSettings extends MainNavCommand {
    public static final ProfileNavCommand$NavigateToSettings INSTANCE = new ProfileNavCommand$NavigateToSettings();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileNavCommand$NavigateToSettings)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1351251339;
    }

    public final String toString() {
        return "NavigateToSettings";
    }
}
