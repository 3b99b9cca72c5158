/*
 * Base view model of the screens: holds the screen state, a channel of one-off effects and the
 * latest navigation command, which the screen's command handler carries out while it collects it.
 */
package vpn.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import vpn.base.navigation.VpnnNavigationCommand
import vpn.base.presentation.VpnnAction
import vpn.base.presentation.VpnnEffect

abstract class NavigationVewModel<S, E : VpnnEffect, A : VpnnAction>(initialState: S) : ViewModel() {

    @JvmField
    val uiState: MutableStateFlow<S> = MutableStateFlow(initialState)
    val uiStateFlow: StateFlow<S> = uiState.asStateFlow()

    @JvmField
    val _effect: Channel<E> = Channel(Channel.BUFFERED)
    val effect: Flow<E> = _effect.receiveAsFlow()
    val effects: Flow<E> get() = effect

    private val _navigationFlow = MutableStateFlow<VpnnNavigationCommand?>(null)
    val navigationFlow: StateFlow<VpnnNavigationCommand?> = _navigationFlow.asStateFlow()

    init {
        // A command is carried out once: when its screen stops collecting (it navigated on or went
        // to the background), the command is dropped, so the screen does not repeat it on return
        // and an equal command sent later is new again.
        viewModelScope.launch { _navigationFlow.subscriptionCount.collect { if (it == 0) _navigationFlow.value = null } }
    }

    fun sendNavigationCommand(command: VpnnNavigationCommand) {
        _navigationFlow.value = command
    }

    open fun onAction(action: A) {}
}
