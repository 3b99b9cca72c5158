/*
 * View model of the default key rebind screen (also drawn by the Nazarlink screen).
 */
package online.calsarex.client.android.keyrebind.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.keyrebind.domain.UseCase
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.util.ContextUtils

/**
 * The state and event flows are read-only views of private mutable ones, so only onAction changes
 * them, and routeNavigator is a JvmField so the navigation content can read its command flow
 * directly.
 */
class ViewModel(
    @JvmField val routeNavigator: KeyRebindNavigator,
    val useCase: UseCase,
    val contextUtils: ContextUtils,
    val remoteConfigRepository: RemoteConfigRepository,
) : androidx.lifecycle.ViewModel() {
    private val _uiState = MutableStateFlow(UiState())
    @JvmField val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Starts at Event.None and then holds the last result of rebindAndRoute; as a StateFlow it
     * doesn't re-emit a value equal to the current one.
     */
    private val _events = MutableStateFlow<Event>(Event.None)
    @JvmField val events: StateFlow<Event> = _events.asStateFlow()

    fun onAction(action: KeyRebindAction) {
        when (action) {
            // Each Rebind launches its own coroutine in viewModelScope, which is cancelled with
            // the view model.
            KeyRebindAction.Rebind -> viewModelScope.launch {
                _uiState.update { it.copy(isLoading = true) }
                // Navigation happens inside rebindAndRoute, before the event is stored and loading
                // is cleared.
                _events.value = useCase.rebindAndRoute(routeNavigator)
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
