/*
 * Drives the VPNeko "Enter e-mail" step: keeps the typed e-mail and invite code, sends the code
 * request (the merged coroutine body id 19 maps the result to navigation to the code screen or
 * a toast), and logs in as a guest (SuspendBlock id 7). The login flow type comes from the route.
 */
package online.calsarex.client.android.login.vpneko

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import online.calsarex.client.android.login.`ListenableFutureKt$launchFuture$1$2`

import awg.share.product.config.ProductCapabilitiesImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.login.LoginNavigator
import online.calsarex.client.android.login.SendEmailUseCase
import online.calsarex.client.android.navigation.NavCommand

import vpn.log.SuspendBlock

/**
 * productCapabilities is used only to read the invite-code flag for the starting state. onAction
 * handles every screen action.
 */
class VPNekoEnterEmailVM(
    val routeNavigator: LoginNavigator,
    val useCase: SendEmailUseCase,
    val guestRoleUseCase: GuestRoleUseCase,
    private val productCapabilities: ProductCapabilitiesImpl,
) : ViewModel() {
    /**
     * isInviteCodeVisible is fixed when this state is built; a later remote-config change needs a
     * new view model to take effect.
     */
    val _uiState = MutableStateFlow(
        VPNekoEnterEmailState(
            email = "",
            inviteCode = "",
            loading = false,
            hasEmailError = false,
            isButtonEnabled = false,
            isInviteCodeVisible = productCapabilities.remoteConfig.getBoolean("is_invite_code_on_login_enabled"),
            appVersionLabel = "",
            loginFlowType = LoginFlowType.Main,
        )
    )
    /**
     * The read-only view the screen collects. Writes go through _uiState.update.
     */
    val uiState = _uiState.asStateFlow()

    /**
     * Holds Event.None until an event is posted.
     */
    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    fun onAction(action: EnterEmailAction) {
        when (action) {
            is EnterEmailAction.SubmitEmail -> {
                // Saves the submitted e-mail and invite code and sets loading; hasEmailError is
                // cleared only by EditEmail.
                _uiState.update { it.copy(email = action.email, inviteCode = action.inviteCode, loading = true) }
                viewModelScope.launch(Dispatchers.IO) {
                    // Uses the action's values rather than uiState, so edits during the request do
                    // not change what was sent. Runs on IO.
                    `ListenableFutureKt$launchFuture$1$2`(this@VPNekoEnterEmailVM, action.email, action.inviteCode, 19).invoke(this)
                }
            }
            // Both guest actions share one path, launched on viewModelScope's default dispatcher
            // rather than IO.
            EnterEmailAction.Guest, EnterEmailAction.ContinueAsGuest -> viewModelScope.launch {
                SuspendBlock(this@VPNekoEnterEmailVM, 7)()
            }
            is EnterEmailAction.EditEmail ->
                _uiState.update { it.copy(email = action.email, hasEmailError = false, isButtonEnabled = action.email.isNotBlank()) }
            is EnterEmailAction.EditInviteCode -> _uiState.update { it.copy(inviteCode = action.inviteCode) }
            // Back and OpenSupport only send navigation commands; the state stays as it is.
            EnterEmailAction.Back -> routeNavigator.sendNavigationCommand(NavCommand.Back)
            EnterEmailAction.OpenSupport -> routeNavigator.sendNavigationCommand(NavCommand.NavigateToSupportFaqScreen)
        }
    }
}
