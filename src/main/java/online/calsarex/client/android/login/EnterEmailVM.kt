/*
 * Drives the email step of login. onAction validates and submits the email and an optional invite
 * code, and the results go out through an EnterEmailState StateFlow. A remote config flag, read on
 * creation, decides whether the invite code field is enabled. A valid email is sent on the IO
 * dispatcher. Success navigates to the code screen with the same email and invite code, and
 * failure sets either a pending key-limit error or a generic message resource. pendingError is
 * cleared by ErrorEventHandle, and errorMessageRes by the next email edit.
 */
package online.calsarex.client.android.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import awg.network.ApiException
import awg.share.product.config.ProductCapabilitiesImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import one.golos.client.android.R

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.util.ContextUtils

import vpn.util.isEmailValid

class EnterEmailVM(
    val routeNavigator: LoginNavigator,
    private val useCase: SendEmailUseCase,
    private val ctxUtils: ContextUtils,
    private val productCapabilities: ProductCapabilitiesImpl
) : ViewModel() {
    val _uiState = MutableStateFlow(EnterEmailState())

    val uiState = _uiState.asStateFlow()

    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    init {
        _uiState.update {
            // The flag is read only once, at creation, so a later change to the remote value has
            // no effect on this instance.
            it.copy(isInviteCodeVisible = productCapabilities.remoteConfig.getBoolean("is_invite_code_on_login_enabled"))
        }
    }

    fun onAction(action: EnterEmailAction) {
        when (action) {
            is EnterEmailAction.NavToCode -> {
                // Invalid addresses never reach the network; they only set the validation message
                // resource.
                val isValid = isEmailValid(action.email)

                if (isValid) {
                    _uiState.update {
                        it.copy(loading = true)
                    }

                    // On success only a navigation command is sent, and the state, including
                    // loading, is left as it is.
                    viewModelScope.launch(Dispatchers.IO) {
                        useCase.sendEmail(action.email, action.inviteCode).fold(
                            onSuccess = {
                                routeNavigator.sendNavigationCommand(
                                    LoginNavCommand.NavToCode(action.email)
                                )
                            },
                            onFailure = { e ->
                                if (e is ApiException.KeyLimitExceeded) {
                                    // The key-limit case goes into pendingError rather than
                                    // errorMessageRes, so an email edit does not clear it; only
                                    // ErrorEventHandle does.
                                    _uiState.update {
                                        it.copy(
                                            loading = false,
                                            pendingError = EnterEmailState.PendingError.KEY_LIMIT_EXCEEDED
                                        )
                                    }
                                } else {
                                    _uiState.update {
                                        it.copy(
                                            loading = false,
                                            errorMessageRes = R.string.error_occurred
                                        )
                                    }
                                }
                            }
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(errorMessageRes = R.string.enter_email_validation_error_message)
                    }
                }
            }
            is EnterEmailAction.EditEmail -> {
                _uiState.update {
                    // isButtonEnabled is false for empty or whitespace-only input such as "  ". Any
                    // validation or generic message is also cleared on each edit.
                    it.copy(
                        email = action.email,
                        isButtonEnabled = action.email.isNotBlank(),
                        errorMessageRes = null
                    )
                }
            }

            is EnterEmailAction.EditInviteCode -> {
                _uiState.update {
                    // The invite code is stored exactly as typed, with no validation.
                    it.copy(inviteCode = action.inviteCode)
                }
            }

            EnterEmailAction.ErrorEventHandle -> {
                _uiState.update {
                    it.copy(pendingError = null)
                }
            }

            is EnterEmailAction.OpenTgChannel -> {
                // On TV the command is sent synchronously; on other devices it is sent from a
                // coroutine on viewModelScope.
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

            is EnterEmailAction.OpenSupportFeature -> {
                routeNavigator.sendNavigationCommand(NavCommand.NavigateToSupportFaqScreen)
            }

            is EnterEmailAction.SubmitEmail -> {}
            is EnterEmailAction.ContinueAsGuest -> {}
            EnterEmailAction.Back -> routeNavigator.sendNavigationCommand(NavCommand.Back)
        }
    }
}
