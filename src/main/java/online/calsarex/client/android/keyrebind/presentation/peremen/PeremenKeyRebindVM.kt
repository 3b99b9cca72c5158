/*
 * View model of the Peremen key rebind screen.
 */
package online.calsarex.client.android.keyrebind.presentation.peremen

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
 * Holds only the loading flag; the false default lets the screen start idle before any rebind is
 * requested.
 */
data class PeremenKeyRebindScreenState(val isLoading: Boolean = false)

/**
 * routeNavigator is handed to rebindAndRoute on each rebind, which then decides where the user is
 * sent.
 */
class PeremenKeyRebindVM(
    val useCase: UseCase,
    @JvmField val routeNavigator: KeyRebindNavigator,
    val tunnelManager: TunnelManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow(PeremenKeyRebindScreenState())
    @JvmField val uiState: StateFlow<PeremenKeyRebindScreenState> = _uiState.asStateFlow()

    /**
     * Starts at Event.None; as a StateFlow it keeps only the latest event, and setting a value
     * equal to the current one is not emitted again.
     */
    private val _events = MutableStateFlow<Event>(Event.None)
    @JvmField val events: StateFlow<Event> = _events.asStateFlow()

    /**
     * Only Rebind is handled; each call launches its own coroutine in viewModelScope, which is
     * cancelled when the view model is cleared.
     */
    fun onAction(action: KeyRebindAction) {
        when (action) {
            KeyRebindAction.Rebind -> viewModelScope.launch {
                _uiState.update { it.copy(isLoading = true) }
                // Loading is switched on before this suspending call, so the screen shows progress
                // while it runs; the returned event then replaces the previous one.
                _events.value = useCase.rebindAndRoute(routeNavigator)
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
