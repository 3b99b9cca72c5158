/*
 * Lists every user intent the settings screen can send as one sealed VpnnAction hierarchy, so a
 * `when` over it can be exhaustive. Protocol and smart-routing changes each arrive as a selection
 * action followed by a separate confirm or dismiss action.
 */
package online.calsarex.client.android.profile.presentation.settings

import awg.share.data_store.models.ProtocolMode
import vpn.base.presentation.VpnnAction

sealed interface SettingsAction : VpnnAction {
    data object LoadSettings : SettingsAction

    data class LanguageSelected(val language: String) : SettingsAction

    data class OnProtocolModeSelected(val mode: ProtocolMode) : SettingsAction

    data object ConfirmProtocolChange : SettingsAction

    data object DismissProtocolChange : SettingsAction

    data class OnSmartRoutingToggled(val enabled: Boolean) : SettingsAction

    data object ConfirmSmartRoutingChange : SettingsAction

    data object DismissSmartRoutingChange : SettingsAction

    data object ToggleVerboseLogsClicked : SettingsAction

    data object DownloadLogsClicked : SettingsAction

    data object BackClicked : SettingsAction
}
