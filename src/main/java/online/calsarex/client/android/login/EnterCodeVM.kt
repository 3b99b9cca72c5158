/*
 * Drives the screen where the user enters a one-time code sent to an email address. Screen actions
 * come in through onAction, and results go out as one immutable EnterCodeState in a StateFlow that
 * the screen observes. Submitting first checks an optional minimum length and sets loading. It
 * then calls the code use case on the IO dispatcher and maps the Result to navigation or to error
 * fields in the state. A countdown timer starts on creation, is replaced on each resend and is
 * cancelled in onCleared. Until injectData sets submitMinCodeLength, submitting skips the length
 * check.
 */
package online.calsarex.client.android.login

import android.os.CountDownTimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import awg.network.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import one.golos.client.android.R

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.tunnel.TunnelTimer
import online.calsarex.client.android.util.ContextUtils

class EnterCodeVM(
    val routeNavigator: LoginNavigator,
    private val useCase: SendCodeUseCase,
    private val getOtpCodeUseCase: SendEmailUseCase,
    private val ctxUtils: ContextUtils,
) : ViewModel() {
    private val timeout = 300000L
    /**
     * This threshold is used only while editing, and only when showCodeLengthError is on. With the
     * value 2, typing "7" gives LENGTH_ERROR and typing "74" clears it.
     */
    private val codeValidLength = 2
    /**
     * The timer is kept in a field so that a resend or onCleared can cancel it before it is
     * replaced or the ViewModel goes away.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Every screen field lives in this one state object. All changes go through update with copy,
     * so writes from the IO coroutine and from the main thread are each applied atomically.
     */
    val _uiState = MutableStateFlow(EnterCodeState())
    val uiState = _uiState.asStateFlow()

    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    init {
        countdownTimer?.cancel()
        // The countdown starts as soon as the ViewModel is created, using the same timeout that
        // every resend uses.
        countdownTimer = TunnelTimer(timeout, this, 1).start()
    }

    // Flags only switch the corresponding option on; a false value keeps the current state.
    fun injectData(email: String, isShowCodeLengthError: Boolean = false, isShowInvalidError: Boolean = false, minSubmitLength: Int? = null) {
        // The email is always overwritten. A null minSubmitLength keeps any earlier limit, so a
        // call with 6 followed by a call with null leaves the limit at 6.
        _uiState.update {
            var state = it.copy(email = email)
            if (isShowCodeLengthError) {
                state = state.copy(showCodeLengthError = true)
            }
            if (isShowInvalidError) {
                state = state.copy(showInvalidCodeInline = true)
            }
            if (minSubmitLength != null) {
                state = state.copy(submitMinCodeLength = minSubmitLength)
            }
            state
        }
    }

    fun onAction(action: EnterCodeAction) {
        when (action) {
            is EnterCodeAction.NavToMain -> {
                // This check runs before any network call. With a limit of 6 and the code "1234",
                // the state gets LENGTH_ERROR, the method returns and sendCode is never called.
                val minCodeLength = uiState.value.submitMinCodeLength
                if (minCodeLength != null && action.code.length < minCodeLength) {
                    _uiState.update {
                        it.copy(codeError = EnterCodeState.CodeErrorType.LENGTH_ERROR)
                    }

                    return
                }

                // loading is set on the calling thread before the coroutine launches, so the
                // screen shows progress straight away.
                _uiState.update {
                    it.copy(loading = true)
                }

                viewModelScope.launch(Dispatchers.IO) {
                    // Result.fold splits the outcome: success sends the main-screen command and
                    // clears loading, and failure is sorted by exception type below.
                    useCase.sendCode(action.email, action.code).fold(
                        onSuccess = {
                            routeNavigator.sendNavigationCommand(LoginNavCommand.NavToMain)

                            _uiState.update {
                                it.copy(loading = false)
                            }
                        },
                        onFailure = { e ->
                            when (e) {
                                is ApiException.AppUpdateRequired -> {
                                    // If the exception carries no payload, an empty string is
                                    // passed to the update command.
                                    routeNavigator.sendNavigationCommand(
                                        NavCommand.AppUpdate(e.payload ?: "")
                                    )

                                    _uiState.update {
                                        it.copy(loading = false)
                                    }
                                }

                                is ApiException.KeyLimitExceeded -> {
                                    routeNavigator.sendNavigationCommand(NavCommand.KeyRebind)

                                    _uiState.update {
                                        it.copy(loading = false)
                                    }
                                }

                                is ApiException -> {
                                    // Kotlin's when takes the first matching branch, so the
                                    // specific ApiException subclasses must stay above this
                                    // catch-all. Here showInvalidCodeInline chooses between a
                                    // message resource and an inline VALIDATION_ERROR on the code
                                    // field.
                                    _uiState.update {
                                        if (it.showInvalidCodeInline.not()) {
                                            it.copy(
                                                loading = false,
                                                errorMessageRes = R.string.error_invalid_code
                                            )
                                        } else {
                                            it.copy(
                                                loading = false,
                                                codeError = EnterCodeState.CodeErrorType.VALIDATION_ERROR
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // Failures that are not ApiException get only the generic
                                    // error message.
                                    _uiState.update {
                                        it.copy(
                                            loading = false,
                                            errorMessageRes = R.string.error_occurred
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }

            is EnterCodeAction.EditCode -> {
                // Every edit clears errorMessageRes and recomputes codeError. This means a
                // VALIDATION_ERROR from a failed submit disappears as soon as the user types
                // again.
                _uiState.update {
                    it.copy(
                        code = action.code,
                        errorMessageRes = null,
                        codeError = if (it.showCodeLengthError.not() || action.code.length >= codeValidLength) {
                            null
                        } else {
                            EnterCodeState.CodeErrorType.LENGTH_ERROR
                        }
                    )
                }
            }

            is EnterCodeAction.Retry -> {
                // This resends with an empty string in the position where EnterEmailVM passes the
                // invite code. The result is ignored and leaves the state unchanged.
                viewModelScope.launch(Dispatchers.IO) {
                    getOtpCodeUseCase.sendEmail(action.email, "")
                }

                // The timer is restarted right away, without waiting for the resend to finish.
                countdownTimer?.cancel()
                countdownTimer = TunnelTimer(timeout, this, 1).start()
            }

            // This clears the message after the screen has shown it, so the same errorMessageRes
            // is not shown twice.
            EnterCodeAction.ErrorEventHandle -> {
                _uiState.update {
                    it.copy(errorMessageRes = null)
                }
            }

            is EnterCodeAction.OpenTgChannel -> {
                // On TV the command is sent directly inside this call. Elsewhere it is sent from a
                // coroutine on viewModelScope, which runs on the main dispatcher.
                if (ctxUtils.isTv()) {
                    routeNavigator.sendNavigationCommand(
                        NavCommand.OpenTgChannel(useCase.remoteConfig.getTgChannel())
                    )
                } else {
                    viewModelScope.launch {
                        routeNavigator.sendNavigationCommand(
                            NavCommand.OpenTgChannel(useCase.remoteConfig.getTgChannel())
                        )
                    }
                }
            }

            is EnterCodeAction.OpenSupportFeature -> {
                routeNavigator.sendNavigationCommand(NavCommand.NavigateToSupportFaqScreen)
            }

            is EnterCodeAction.NavBack -> routeNavigator.sendNavigationCommand(NavCommand.Back)
            is EnterCodeAction.ChangeEmail -> {}
            is EnterCodeAction.FinishAuth -> {}
            is EnterCodeAction.ResendCode -> {}
        }
    }

    override fun onCleared() {
        // Cancelling here keeps the timer from running past the ViewModel's lifetime.
        countdownTimer?.cancel()
        countdownTimer = null
    }
}
