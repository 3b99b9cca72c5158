/*
 * Drives the VPNeko "Enter code" step: a 5-minute resend countdown (TunnelTimer owner 4), the code
 * check (the merged coroutine body id 18 maps the result to main or paywall, update, key rebind
 * or an error), a resend of the e-mail code, and going back to change the e-mail. The e-mail and
 * login flow type come from the route.
 */
package online.calsarex.client.android.login.vpneko

import android.os.CountDownTimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import online.calsarex.client.android.login.`ListenableFutureKt$launchFuture$1$2`

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.login.LoginNavigator
import online.calsarex.client.android.login.SendCodeUseCase
import online.calsarex.client.android.login.SendEmailUseCase
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.tunnel.TunnelTimer

/**
 * Built with the login navigator, the code-check use case and the e-mail sender. onAction is the
 * single entry point, and work launched in viewModelScope ends when the view model is cleared.
 */
class VPNekoEnterCodeVM(
    val routeNavigator: LoginNavigator,
    val useCase: SendCodeUseCase,
    private val sendEmailUseCase: SendEmailUseCase,
) : ViewModel() {
    /**
     * Resend cooldown in milliseconds: 300000 ms is 300 seconds. It is passed to each TunnelTimer
     * made here.
     */
    private val timeout = 300000L
    /**
     * The current timer, kept so Resend and onCleared can cancel it.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Starting state: empty e-mail and code, not loading, no error, timer 0, Main flow type.
     * Changes use copy, so the other fields are kept.
     */
    val _uiState = MutableStateFlow(
        VPNekoEnterCodeState(
            email = "",
            code = "",
            loading = false,
            resendCodeTimer = 0,
            codeError = null,
            appVersionLabel = "",
            loginFlowType = LoginFlowType.Main,
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Holds Event.None until an event is posted.
     */
    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    init {
        // The first countdown begins in init, before the screen sends any action.
        countdownTimer = TunnelTimer(timeout, this, 4).start()
    }

    fun onAction(action: EnterCodeAction) {
        when (action) {
            is EnterCodeAction.SubmitCode -> {
                // Stores the code, sets loading and clears the previous error before the check, so
                // no stale error shows while it runs.
                _uiState.update { it.copy(code = action.code, loading = true, codeError = null) }
                viewModelScope.launch(Dispatchers.IO) {
                    // The e-mail comes from uiState at the moment the coroutine runs; the code
                    // comes from the action. Runs on IO.
                    `ListenableFutureKt$launchFuture$1$2`(this@VPNekoEnterCodeVM, uiState.value.email, action.code, 18).invoke(this)
                }
            }
            is EnterCodeAction.EditCode -> _uiState.update { it.copy(code = action.code, codeError = null) }
            // Resend repeats the e-mail request with an empty invite code and restarts the
            // cooldown.
            EnterCodeAction.Resend -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // Fire-and-forget on IO: the result is not read.
                    sendEmailUseCase.sendEmail(uiState.value.email, "")
                }
                // The previous timer is cancelled before a new one replaces it, so only one
                // countdown is live at a time.
                countdownTimer?.cancel()
                countdownTimer = TunnelTimer(timeout, this, 4).start()
            }
            // Changing the e-mail means going back one screen; nothing here is reset.
            EnterCodeAction.ChangeEmail -> routeNavigator.sendNavigationCommand(NavCommand.Back)
            EnterCodeAction.OpenSupport -> routeNavigator.sendNavigationCommand(NavCommand.NavigateToSupportFaqScreen)
        }
    }

    /**
     * Cancels the countdown and drops the reference; the null check makes a repeated call
     * harmless.
     */
    override fun onCleared() {
        countdownTimer?.cancel()
        countdownTimer = null
    }
}
