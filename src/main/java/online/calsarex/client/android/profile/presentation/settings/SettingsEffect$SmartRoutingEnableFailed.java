/*
 * Singleton effect with no data that reports a failed attempt to enable smart routing. Because
 * equality is by type only, every instance equals every other, and hashCode returns one fixed
 * constant to stay consistent with that.
 */
package online.calsarex.client.android.profile.presentation.settings;

import vpn.base.presentation.VpnnEffect;

public final class SettingsEffect$SmartRoutingEnableFailed implements SettingsEffect {
    public static final SettingsEffect$SmartRoutingEnableFailed INSTANCE = new SettingsEffect$SmartRoutingEnableFailed();

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SettingsEffect$SmartRoutingEnableFailed) && true;
        }
        return true;
    }

    public int hashCode() {
        return 1488185359;
    }

    public String toString() {
        return "SmartRoutingEnableFailed";
    }
}
