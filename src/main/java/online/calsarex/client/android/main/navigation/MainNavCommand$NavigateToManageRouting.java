/*
 * A singleton navigation command that MainNavigator publishes for any ManageRoutingDestination,
 * whatever data that destination holds.
 */
package online.calsarex.client.android.main.navigation;

public final class MainNavCommand$NavigateToManageRouting extends MainNavCommand {
    public static final MainNavCommand$NavigateToManageRouting INSTANCE = new MainNavCommand$NavigateToManageRouting();

    /**
     * Equality is by type alone, so any instance matches INSTANCE and all instances share one
     * hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainNavCommand$NavigateToManageRouting)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -432675271;
    }

    public final String toString() {
        return "NavigateToManageRouting";
    }
}
