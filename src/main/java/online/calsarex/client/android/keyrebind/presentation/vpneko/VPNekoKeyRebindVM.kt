/*
 * View model of the VPNeko key rebind screen.
 */
package online.calsarex.client.android.keyrebind.presentation.vpneko

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.keyrebind.domain.UseCase
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.keyrebind.presentation.KeyRebindAction
import online.calsarex.client.android.keyrebind.presentation.rebindAndRoute
import online.calsarex.client.android.tunnel.TunnelManager

/**
 * The single loading flag defaults to false, so a freshly created view model shows no progress.
 */
data class VPNekoKeyRebindScreenState(val isLoading: Boolean = false)

/**
 * routeNavigator goes to rebindAndRoute on every Rebind action; the use case performs the rebind
 * and picks the route.
 */
class VPNekoKeyRebindVM(
    val useCase: UseCase,
    @JvmField val routeNavigator: KeyRebindNavigator,
    val tunnelManager: TunnelManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow(VPNekoKeyRebindScreenState())
    @JvmField val uiState: StateFlow<VPNekoKeyRebindScreenState> = _uiState.asStateFlow()

    /**
     * Begins as Event.None; being a StateFlow, it holds just the most recent event and skips
     * emitting a value equal to the current one.
     */
    private val _events = MutableStateFlow<Event>(Event.None)
    @JvmField val events: StateFlow<Event> = _events.asStateFlow()

    /**
     * Rebind is the only action; each one starts a separate coroutine in viewModelScope, so
     * clearing the view model cancels a rebind still in progress.
     */
    fun onAction(action: KeyRebindAction) {
        when (action) {
            KeyRebindAction.Rebind -> viewModelScope.launch {
                _uiState.update { it.copy(isLoading = true) }
                // Runs with loading already true, so progress shows while this suspends; the event
                // it returns overwrites whatever event was held before.
                _events.value = useCase.rebindAndRoute(routeNavigator)
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
