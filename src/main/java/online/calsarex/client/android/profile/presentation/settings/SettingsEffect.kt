/*
 * One-off effects of the settings screen, sent by SettingsViewModel and collected by
 * SettingsScreen. SettingsEffect$LanguageChanged and SettingsEffect$SmartRoutingEnableFailed
 * implement it; OpenFaqUrl asks the screen to open the FAQ page.
 */
package online.calsarex.client.android.profile.presentation.settings

import vpn.base.presentation.VpnnEffect

interface SettingsEffect : VpnnEffect {
    data class OpenFaqUrl(val url: String) : SettingsEffect
}
