/*
 * Drives the magic-key screens (Ulta's EnterMagicCodeScreen, Sotka's SotkaCodeScreen): keeps the
 * pasted key, logs in with it through MagicUseCase on the IO dispatcher, and turns the result into
 * navigation (main, key rebind, update, deleted key), a restart, or an error message.
 */
package online.calsarex.client.android.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import one.golos.client.android.R

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.util.ContextUtils

/**
 * Takes the shared LoginNavigator, so its navigation commands reach the login graph's handler like
 * those of the other login screens.
 */
class MagicViewModel(
    val routeNavigator: LoginNavigator,
    private val useCase: MagicUseCase,
    private val ctxUtils: ContextUtils,
) : ViewModel() {
    val _uiState = MutableStateFlow(MagicCodeState())
    val uiState = _uiState.asStateFlow()

    /**
     * Starts at None; a StateFlow skips a value equal to the current one, so an event must be
     * reset to None before the same event can be sent again.
     */
    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    fun onAction(action: MagicCodeAction) {
        when (action) {
            is MagicCodeAction.EditCode -> _uiState.update { it.copy(code = action.code, errorMessageRes = null) }
            is MagicCodeAction.NavToMain -> {
                // Loading is set and any old error cleared before the launch, so the button shows
                // progress at once.
                _uiState.update { it.copy(loading = true, errorMessageRes = null) }
                // The login runs on the IO dispatcher; the state updates and navigator calls below
                // are made from that same coroutine.
                viewModelScope.launch(Dispatchers.IO) {
                    val result = useCase.login(action.code)
                    // Loading is cleared for every result before it is handled.
                    _uiState.update { it.copy(loading = false) }
                    when (result) {
                        MagicLoginResult.NavigateToMain -> routeNavigator.sendNavigationCommand(LoginNavCommand.NavToMain)
                        MagicLoginResult.NavigateToRebind -> routeNavigator.sendNavigationCommand(NavCommand.KeyRebind)
                        is MagicLoginResult.AppUpdate -> routeNavigator.sendNavigationCommand(NavCommand.AppUpdate(result.payload))
                        MagicLoginResult.KeyDeleted -> routeNavigator.sendNavigationCommand(NavCommand.RequestDeleted)
                        // Restart is sent as an event for the activity to handle rather than as
                        // navigation, and it is not reset to None here.
                        MagicLoginResult.Restart -> _events.value = Event.RestartProcess
                        // InvalidKey and InvalidCredentials show the same message.
                        MagicLoginResult.InvalidKey, MagicLoginResult.InvalidCredentials ->
                            _uiState.update { it.copy(errorMessageRes = R.string.error_invalid_code) }
                        MagicLoginResult.ServerError -> _uiState.update { it.copy(errorMessageRes = R.string.error_server_issues) }
                    }
                }
            }
            // Replaced by None after two seconds, so a later tap sends it again.
            MagicCodeAction.OpenKeyBot -> viewModelScope.launch {
                _events.value = Event.OpenKeyBot
                delay(2000L)
                _events.value = Event.None
            }
            // The channel is read from the use case's remote config on each tap.
            MagicCodeAction.OpenTgChannel -> routeNavigator.sendNavigationCommand(
                NavCommand.OpenTgChannel(useCase.remoteConfig.getTgChannel())
            )
            MagicCodeAction.OpenSupportFeature -> routeNavigator.sendNavigationCommand(NavCommand.NavigateToSupportFaqScreen)
        }
    }
}
