/*
 * Two settings entries; ordinals follow declared order: ProtocolSelector 0, SmartRouting 1.
 */
package online.calsarex.client.android.profile.presentation.settings;

public enum SettingsItem {
    ProtocolSelector,
    SmartRouting;

    SettingsItem() {
    }
}
