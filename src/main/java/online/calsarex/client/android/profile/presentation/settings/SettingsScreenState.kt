/*
 * Holds one immutable snapshot of the settings screen as a VpnnUiState. The nullable confirm
 * fields hold a choice that is still waiting for confirmation, and null means nothing is pending.
 */
package online.calsarex.client.android.profile.presentation.settings

import awg.share.data_store.models.ProtocolMode
import vpn.base.presentation.VpnnUiState

data class SettingsScreenState(
    val selectedProtocolMode: ProtocolMode,
    val protocolChangeConfirm: ProtocolMode?,
    val isProtocolSelectorEnabled: Boolean,
    val isSmartRoutingAvailable: Boolean,
    val isSmartRoutingEnabled: Boolean,
    val isSmartRoutingChanging: Boolean,
    val smartRoutingChangeConfirm: Boolean?,
    val selectedLanguage: String,
    val supportedLanguages: List<String>,
    val isLogExportAvailable: Boolean,
    val isVerboseLogsToggleAvailable: Boolean
) : VpnnUiState {
    /**
     * Sets the new value, clears the in-progress flag and clears the pending confirmation in a
     * single copy, so these three fields never disagree; all other fields stay unchanged.
     */
    fun smartRoutingChangeFinished(newEnabled: Boolean): SettingsScreenState {
        return copy(
            isSmartRoutingEnabled = newEnabled,
            isSmartRoutingChanging = false,
            smartRoutingChangeConfirm = null
        )
    }
}
