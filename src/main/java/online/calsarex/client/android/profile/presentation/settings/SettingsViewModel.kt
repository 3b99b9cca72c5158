/*
 * Drives the settings screen: it switches the VPN protocol mode and smart routing, and keeps the
 * SettingsScreenState flow in step with the data store. When the user picks a mode while a tunnel
 * of a different protocol is up, the mode is held in protocolChangeConfirm. confirmProtocolChange
 * later stops that tunnel and applies the held mode. The running protocol is read live from the
 * VLESS backend and the tunnel manager states.
 */
package online.calsarex.client.android.profile.presentation.settings

import androidx.lifecycle.viewModelScope
import awg.feature.smartrouting.domain.SmartRoutingUseCase
import awg.share.LanguageStore
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.ProtocolMode
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.product.config.VpnSegment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.VpnProtocol
import online.calsarex.client.android.core.VpnProtocolResolver
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.profile.domain.VpnLogsHandler
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator
import vpn.base.navigation.BaseNavigationCommand
import vpn.core.NavigationVewModel
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLog
import vpn.log.SuspendBlock
import vpn.log.VpnLogEvent

/**
 * Starts from AUTO mode, with the other fields set to false, null or empty. The arguments are
 * positional, so they must follow the SettingsScreenState constructor order.
 */
class SettingsViewModel(
    private val tunnelManager: TunnelManager,
    private val mainUseCase: MainUseCase,
    private val languageStore: LanguageStore,
    private val productCapabilities: ProductCapabilitiesImpl,
    private val dataStoreRepository: DataStoreRepository,
    private val vlessConnection: VlessConnectionCoordinator,
    private val vpnProtocolResolver: VpnProtocolResolver,
    private val smartRoutingUseCase: SmartRoutingUseCase,
    private val vpnLog: VpnLog,
    val vpnLogsHandler: VpnLogsHandler,
) : NavigationVewModel<SettingsScreenState, SettingsEffect, SettingsAction>(
    SettingsScreenState(
        ProtocolMode.AUTO,
        null,
        false,
        false,
        false,
        false,
        null,
        "",
        emptyList(),
        false,
        false,
    ),
) {

    private var exportLogsJob: Job? = null

    override fun onAction(action: SettingsAction) {
        when (action) {
            SettingsAction.LoadSettings -> viewModelScope.launch { loadSettings() }
            is SettingsAction.LanguageSelected -> viewModelScope.launch {
                // The activity restarts in the new language once it gets LanguageChanged.
                languageStore.prefs.edit().putString("language", action.language).apply()
                uiState.update { it.copy(selectedLanguage = action.language) }
                _effect.send(`SettingsEffect$LanguageChanged`.INSTANCE)
            }
            is SettingsAction.OnProtocolModeSelected -> selectProtocolMode(action.mode)
            SettingsAction.ConfirmProtocolChange -> confirmProtocolChange()
            SettingsAction.DismissProtocolChange -> uiState.update { it.copy(protocolChangeConfirm = null) }
            is SettingsAction.OnSmartRoutingToggled -> uiState.update { it.copy(smartRoutingChangeConfirm = action.enabled) }
            SettingsAction.ConfirmSmartRoutingChange -> viewModelScope.launch {
                val enabled = uiState.value.smartRoutingChangeConfirm ?: return@launch
                applySmartRouting(enabled)
            }
            SettingsAction.DismissSmartRoutingChange -> uiState.update { it.copy(smartRoutingChangeConfirm = null) }
            SettingsAction.ToggleVerboseLogsClicked -> vpnLogsHandler.toggleVerbose()
            // A tap while an export runs is ignored.
            SettingsAction.DownloadLogsClicked -> if (exportLogsJob == null) {
                exportLogsJob = viewModelScope.launch { SuspendBlock(this@SettingsViewModel, 13)() }
                    .apply { invokeOnCompletion { exportLogsJob = null } }
            }
            SettingsAction.BackClicked -> sendNavigationCommand(BaseNavigationCommand.Back)
        }
    }

    private suspend fun loadSettings() {
        val segments = productCapabilities.activeProductConfigProvider.productConfig?.vpnSegments?.segments.orEmpty()
        val protocolMode = dataStoreRepository.observeVpnProtocolMode().first()
        val isSmartRoutingEnabled = dataStoreRepository.isSmartRoutingEnabled()
        uiState.update {
            it.copy(
                selectedProtocolMode = protocolMode,
                isProtocolSelectorEnabled = VpnSegment.VLESS in segments,
                isSmartRoutingAvailable = productCapabilities.remoteConfig.getBoolean("is_smart_routing_enabled"),
                isSmartRoutingEnabled = isSmartRoutingEnabled,
                selectedLanguage = languageStore.getLanguage(),
                supportedLanguages = SUPPORTED_LANGUAGES,
                isLogExportAvailable = true,
                isVerboseLogsToggleAvailable = true,
            )
        }
    }

    fun selectProtocolMode(mode: ProtocolMode) {
        viewModelScope.launch {
            // Both guards read the state when the coroutine runs, so a disabled selector or the
            // current mode does nothing.
            if (!uiState.value.isProtocolSelectorEnabled) return@launch
            if (mode == uiState.value.selectedProtocolMode) return@launch
            // If AUTO resolves to VLESS and VLESS is already up, no confirmation is needed and the
            // mode is applied directly.
            val runningProtocol = currentRunningProtocol()
            // Switching to another protocol while a tunnel is up needs the user's confirmation first
            if (runningProtocol != null && vpnProtocolResolver.resolve(mode) != runningProtocol) {
                uiState.update { it.copy(protocolChangeConfirm = mode) }
                return@launch
            }
            applyProtocolMode(mode)
        }
    }

    fun confirmProtocolChange() {
        viewModelScope.launch {
            // Does nothing if no change is pending. The old tunnel is stopped before the new mode
            // is saved.
            val mode = uiState.value.protocolChangeConfirm ?: return@launch
            disconnectRunningTunnel()
            applyProtocolMode(mode)
        }
    }

    private suspend fun applyProtocolMode(mode: ProtocolMode) {
        // Logged before the state update, so "from" still holds the previous mode.
        vpnLog.info(
            VpnLogEvent.USR_MODE_CHANGED,
            "from" to uiState.value.selectedProtocolMode.name.lowercase(),
            "to" to mode.name.lowercase(),
            "protocol" to vpnProtocolResolver.resolve(mode).name.lowercase(),
        )
        // The mode is persisted first, then shown; clearing protocolChangeConfirm drops any
        // pending request.
        dataStoreRepository.saveVpnProtocolMode(mode)
        uiState.update {
            it.copy(
                selectedProtocolMode = mode,
                protocolChangeConfirm = null,
            )
        }
    }

    private suspend fun applySmartRouting(enabled: Boolean) {
        // Marks the change as in progress before either path runs.
        uiState.update { it.copy(isSmartRoutingChanging = true) }
        if (!enabled) {
            smartRoutingUseCase.smartRoutingRepository.dataStoreRepository.setSmartRoutingEnabled(false)
            uiState.update { it.smartRoutingChangeFinished(false) }
            return
        }

        // On failure, the effect is sent before the state is reset to off.
        val result = smartRoutingUseCase.enable()
        if (result.isSuccess) {
            uiState.update { it.smartRoutingChangeFinished(true) }
        } else {
            _effect.send(`SettingsEffect$SmartRoutingEnableFailed`.INSTANCE)
            uiState.update { it.smartRoutingChangeFinished(false) }
        }
    }

    private suspend fun disconnectRunningTunnel() {
        // Only the protocol reported as UP is stopped; with no tunnel up, nothing happens.
        when (currentRunningProtocol()) {
            VpnProtocol.VLESS -> vlessConnection.disconnect()
            VpnProtocol.AWG -> tunnelManager.setState(VpnTunnelState.DOWN, null)
            null -> Unit
        }
    }

    /**
     * VLESS is checked first, so if both report UP, VLESS is returned.
     */
    fun currentRunningProtocol(): VpnProtocol? = when {
        vlessConnection.vlessBackend.tunnelState.value == VpnTunnelState.UP ->
            VpnProtocol.VLESS
        tunnelManager.tunnelState.value == VpnTunnelState.UP ->
            VpnProtocol.AWG
        else -> null
    }

    private companion object {
        val SUPPORTED_LANGUAGES = listOf("en", "ru", "tr")
    }
}
