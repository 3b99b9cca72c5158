/*
 * The Peremen login screens: e-mail (with the optional invite code and the guest button) and
 * one-time code with resend timer. The typed text stays in the screen until it is submitted with
 * the common view models' actions.
 */
package online.calsarex.client.android.login.peremen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.login.LoginEventToast
import online.calsarex.client.android.login.common.CommonEnterCodeState
import online.calsarex.client.android.login.common.CommonEnterEmailState
import online.calsarex.client.android.login.vpneko.EnterCodeAction
import online.calsarex.client.android.login.vpneko.EnterEmailAction
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.PeremenLogoHeader
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.SupportWidget
import online.calsarex.client.android.uikit.view.TransparentButton
import vpn.util.isEmailValid

/**
 * The frame both screens share: a full-size column inside the safe drawing area, with 16dp padding
 * and 12dp between items. It holds the logo header with the version label, the centred title and
 * message, then the caller's content.
 */
@Composable
private fun PeremenLoginColumn(appVersionLabel: String, title: String, message: String, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxSize().safeDrawingPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header gets an empty click handler, so tapping the logo does nothing.
        PeremenLogoHeader(appVersionLabel) {}
        Text(title, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(message, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        // The caller's fields and buttons go below the message, in the same column and with the
        // same spacing.
        content()
    }
}

/**
 * Renders the state and shows the event toast. It reports only SubmitEmail, ContinueAsGuest and
 * OpenSupport; typing never sends EditEmail or EditInviteCode, so the view model learns the text
 * only on submit.
 */
@Composable
fun PeremenEnterEmailScreen(
    state: CommonEnterEmailState,
    event: Event?,
    onAction: (EnterEmailAction) -> Unit,
) {
    LoginEventToast(event)
    // The typed e-mail lives here and survives configuration changes. state.email only seeds it:
    // rememberSaveable ignores later changes to its initial value.
    var email by rememberSaveable { mutableStateOf(state.email) }
    // Same for the invite code. It is sent with every submit even when the field is hidden; then
    // it keeps its seed value from state.inviteCode.
    var inviteCode by rememberSaveable { mutableStateOf(state.inviteCode) }
    PeremenLoginColumn(state.appVersionLabel, stringResource(R.string.enter_email_screen_title), stringResource(R.string.enter_email_screen_message)) {
        // Locked while loading. The validation message appears only when hasEmailError is true;
        // otherwise supportingText is null.
        OutlinedTextField(
            email, { email = it }, Modifier.fillMaxWidth(),
            enabled = !state.loading,
            placeholder = { Text(stringResource(R.string.enter_email_input_field_placeholder)) },
            isError = state.hasEmailError,
            supportingText = if (state.hasEmailError) { { Text(stringResource(R.string.enter_email_validation_error_message)) } } else null,
            singleLine = true,
        )
        // The invite field is drawn only when the remote-config flag copied into state allows it.
        if (state.isInviteCodeVisible) {
            OutlinedTextField(
                inviteCode, { inviteCode = it }, Modifier.fillMaxWidth(),
                enabled = !state.loading,
                placeholder = { Text(stringResource(R.string.login_invite_code_placeholder)) },
                supportingText = { Text(stringResource(R.string.login_invite_code_optional_hint)) },
                singleLine = true,
            )
        }
        // Enablement comes from isEmailValid on the local text, not from state.isButtonEnabled.
        // The button can be enabled while loading, with loading passed to show the busy state.
        AccentButton(
            stringResource(R.string.enter_email_send_code_button_label), modifier = Modifier.fillMaxWidth(),
            enabled = isEmailValid(email), loading = state.loading,
            onClick = { onAction(EnterEmailAction.SubmitEmail(email, inviteCode)) },
        )
        // The guest login is blocked while a request is loading.
        SecondButton(stringResource(R.string.enter_email_guest_button_label), modifier = Modifier.fillMaxWidth(), enabled = !state.loading) {
            onAction(EnterEmailAction.ContinueAsGuest)
        }
        // Support stays reachable in every state.
        SupportWidget { onAction(EnterEmailAction.OpenSupport) }
    }
}

/**
 * Follows the e-mail screen's pattern: only SubmitCode, Resend, ChangeEmail and OpenSupport reach
 * the view model, and EditCode is never sent from here.
 */
@Composable
fun PeremenEnterCodeScreen(
    state: CommonEnterCodeState,
    event: Event?,
    onAction: (EnterCodeAction) -> Unit,
) {
    LoginEventToast(event)
    // The local code survives configuration changes, and state.code only seeds it.
    var code by rememberSaveable { mutableStateOf(state.code) }
    PeremenLoginColumn(state.appVersionLabel, stringResource(R.string.enter_code_screen_title), stringResource(R.string.enter_code_screen_message)) {
        // Shows the address the code was sent to, as held in state.
        Text(state.email, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyLarge)
        OutlinedTextField(
            code, { code = it }, Modifier.fillMaxWidth(),
            enabled = !state.loading,
            placeholder = { Text(stringResource(R.string.enter_code_input_field_placeholder)) },
            isError = state.codeError != null,
            supportingText = when (state.codeError) {
                // No error means no supporting text. Each CodeErrorType has its own message, and
                // the when must cover every type, so a new type needs a branch here.
                null -> null
                CommonEnterCodeState.CodeErrorType.INVALID_CODE -> { { Text(stringResource(R.string.error_invalid_code)) } }
                CommonEnterCodeState.CodeErrorType.GENERIC_ERROR -> { { Text(stringResource(R.string.error_occurred)) } }
            },
            singleLine = true,
        )
        // Enabled as soon as any character is typed; the code's format is not checked here.
        AccentButton(
            stringResource(R.string.enter_code_continue_button_label), modifier = Modifier.fillMaxWidth(),
            enabled = code.isNotEmpty(), loading = state.loading,
            onClick = { onAction(EnterCodeAction.SubmitCode(code)) },
        )
        // While resendCodeTimer is above zero, the countdown text replaces the resend button. For
        // example, 125 is passed as 2 and 5 to the format string. At 0 the button appears instead.
        if (state.resendCodeTimer > 0) {
            Text(stringResource(R.string.enter_code_resend_code_timer, state.resendCodeTimer / 60, state.resendCodeTimer % 60), color = MaterialTheme.colorScheme.onBackground)
        } else {
            SecondButton(stringResource(R.string.enter_code_resend_code_button), modifier = Modifier.fillMaxWidth(), enabled = !state.loading) {
                onAction(EnterCodeAction.Resend)
            }
        }
        // Change e-mail is not disabled while loading.
        TransparentButton(stringResource(R.string.enter_code_change_email_button_label)) { onAction(EnterCodeAction.ChangeEmail) }
        // Support is reachable in every state.
        SupportWidget { onAction(EnterCodeAction.OpenSupport) }
    }
}
