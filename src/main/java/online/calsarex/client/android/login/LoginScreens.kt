/*
 * The default login screens: e-mail (with the optional invite code), one-time code, quick login
 * on TV (the URL to visit and the code to enter there), and the pasted-key screens of Ulta and
 * Sotka. Each draws its view model's state, hands its events to the activity (a Toast event shows
 * as a short message) and sends the user's input back as the view model's actions.
 */
package online.calsarex.client.android.login

import android.widget.Toast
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.profile.presentation.profile.handle
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.LogoVersionTopBar
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.SupportWidget
import online.calsarex.client.android.uikit.view.TgWidget
import online.calsarex.client.android.uikit.view.TransparentButton

/**
 * Hands each new event value once to the activity, which shows a Toast event as a short message and
 * handles the others (Telegram, the key bot, a restart).
 */
@Composable
internal fun LoginEventToast(event: Event?) {
    // The activity is taken from the composition's context; if that context is not a
    // SingleActivity, the event is dropped without any handling.
    val context = LocalContext.current
    // Keyed on the event itself, so the block runs again only when a different value arrives;
    // recomposing with the same value does not hand it over twice, and null does nothing.
    LaunchedEffect(event) {
        if (event != null) (context as? SingleActivity)?.handle(event)
    }
}

/** Title, message, the fields in [content], then the support and Telegram widgets. */
@Composable
internal fun LoginColumn(
    title: String,
    message: String,
    onSupport: () -> Unit,
    onTgChannel: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Fills the screen, keeps clear of system bars and cutouts through safeDrawingPadding, then
    // adds 16 dp inside; children are centred and spaced 12 dp apart.
    Column(
        modifier.fillMaxSize().safeDrawingPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo click does nothing on these screens.
        LogoVersionTopBar(onLogoClick = {})
        Text(title, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(message, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        // Screen-specific fields and buttons sit between the message and the support widgets.
        content()
        SupportWidget(onSupport)
        TgWidget(onTgChannel)
    }
}

/**
 * Draws EnterEmailState as the e-mail field, the invite field when allowed, and the send button;
 * all input goes out through onAction.
 */
@Composable
fun EnterEmailScreen(
    state: EnterEmailState,
    event: Event?,
    onAction: (EnterEmailAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    LoginEventToast(event)
    val context = LocalContext.current
    // Keyed on the message id, so a toast shows once per new id; ErrorEventHandle then tells the
    // view model the message was shown, since an unchanged id would not rerun this block.
    LaunchedEffect(state.errorMessageRes) {
        state.errorMessageRes?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            onAction(EnterEmailAction.ErrorEventHandle)
        }
    }
    LoginColumn(
        stringResource(R.string.enter_email_title), stringResource(R.string.enter_email_message),
        { onAction(EnterEmailAction.OpenSupportFeature) }, { onAction(EnterEmailAction.OpenTgChannel) }, modifier,
    ) {
        // Locked while a request runs; a non-null validationErrorRes both marks the field as an
        // error and shows that string beneath it.
        OutlinedTextField(
            state.email, { onAction(EnterEmailAction.EditEmail(it)) }, Modifier.fillMaxWidth(),
            enabled = !state.loading,
            placeholder = { Text(stringResource(R.string.enter_email_placeholder)) },
            isError = state.validationErrorRes != null,
            supportingText = state.validationErrorRes?.let { { Text(stringResource(it)) } },
            singleLine = true,
        )
        // Shown only when the state allows an invite code; its hint marks it as optional, and it
        // never shows an error state.
        if (state.isInviteCodeVisible) {
            OutlinedTextField(
                state.inviteCode, { onAction(EnterEmailAction.EditInviteCode(it)) }, Modifier.fillMaxWidth(),
                enabled = !state.loading,
                placeholder = { Text(stringResource(R.string.login_invite_code_placeholder)) },
                supportingText = { Text(stringResource(R.string.login_invite_code_optional_hint)) },
                singleLine = true,
            )
        }
        // Enablement comes from the state's isButtonEnabled, not from the field contents here;
        // loading shows the button's progress.
        AccentButton(
            stringResource(R.string.enter_email_send_code_button_label), modifier = Modifier.fillMaxWidth(),
            enabled = state.isButtonEnabled, loading = state.loading,
            onClick = { `EnterEmailScreenKt$$ExternalSyntheticLambda3`(onAction, state, 0).invoke() },
        )
    }
}

@Composable
fun EnterCodeScreen(
    state: EnterCodeState,
    event: Event?,
    onAction: (EnterCodeAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    LoginEventToast(event)
    val context = LocalContext.current
    // Same one-shot toast as on the e-mail screen, acknowledged with ErrorEventHandle.
    LaunchedEffect(state.errorMessageRes) {
        state.errorMessageRes?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            onAction(EnterCodeAction.ErrorEventHandle)
        }
    }
    LoginColumn(
        stringResource(R.string.enter_code_title), stringResource(R.string.enter_code_message),
        { onAction(EnterCodeAction.OpenSupportFeature) }, { onAction(EnterCodeAction.OpenTgChannel) }, modifier,
    ) {
        // Shows the address the code was sent to, read-only.
        Text(state.email, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyLarge)
        // The supporting text follows codeError: null shows nothing, LENGTH_ERROR the length
        // message, InvalidCode the invalid-code message, and any other type the general validation
        // message.
        OutlinedTextField(
            state.code, { onAction(EnterCodeAction.EditCode(it)) }, Modifier.fillMaxWidth(),
            enabled = !state.loading,
            placeholder = { Text(stringResource(R.string.enter_code_placeholder)) },
            isError = state.codeError != null,
            supportingText = when (state.codeError) {
                null -> null
                EnterCodeState.CodeErrorType.LENGTH_ERROR -> { { Text(stringResource(R.string.enter_code_length_error_message)) } }
                EnterCodeState.CodeErrorType.InvalidCode -> { { Text(stringResource(R.string.error_invalid_code)) } }
                else -> { { Text(stringResource(R.string.enter_code_validation_error_message)) } }
            },
            singleLine = true,
        )
        // Enabled as soon as any code is typed; no length check happens here, so length is left to
        // whatever sets codeError after the action is handled.
        AccentButton(
            stringResource(R.string.enter_code_continue_button_label), modifier = Modifier.fillMaxWidth(),
            enabled = state.code.isNotEmpty(), loading = state.loading,
            onClick = { onAction(EnterCodeAction.NavToMain(state.email, state.code)) },
        )
        // Resend stays disabled during a request and passes the same e-mail that is shown above.
        SecondButton(stringResource(R.string.enter_code_resend_code_button), modifier = Modifier.fillMaxWidth(), enabled = !state.loading) {
            onAction(EnterCodeAction.Retry(state.email))
        }
        // Unlike the other buttons, this one stays enabled while loading.
        TransparentButton(stringResource(R.string.enter_code_change_email_button)) { onAction(EnterCodeAction.ChangeEmail) }
    }
}

@Composable
fun QuickLoginScreen(
    state: QuickLoginState,
    event: Event?,
    onAction: (QuickLoginAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    LoginEventToast(event)
    // The quick-login URL and code fill the title and message slots, so they appear as the
    // screen's headline and body text.
    LoginColumn(
        state.url, state.code,
        { onAction(QuickLoginAction.OpenSupportFeature) }, { onAction(QuickLoginAction.OpenTgChannel) }, modifier,
    ) {
        // The only extra control switches to the e-mail flow; this screen takes no input of its
        // own.
        SecondButton(stringResource(R.string.enter_email_title), modifier = Modifier.fillMaxWidth()) {
            onAction(QuickLoginAction.NavToEmail)
        }
    }
}

/** The key field and its submit button, shared by the Ulta and Sotka screens. */
@Composable
private fun MagicCodeContent(state: MagicCodeState, event: Event?, onAction: (MagicCodeAction) -> Unit, modifier: Modifier) {
    LoginEventToast(event)
    LoginColumn(
        stringResource(R.string.common_change_key), stringResource(R.string.enter_code_message),
        { onAction(MagicCodeAction.OpenSupportFeature) }, { onAction(MagicCodeAction.OpenTgChannel) }, modifier,
    ) {
        // Unlike the code screen, this field is not single-line, so a pasted key keeps its line
        // breaks; errorMessageRes drives both the error mark and the text below.
        OutlinedTextField(
            state.code, { onAction(MagicCodeAction.EditCode(it)) }, Modifier.fillMaxWidth(),
            enabled = !state.loading,
            isError = state.errorMessageRes != null,
            supportingText = state.errorMessageRes?.let { { Text(stringResource(it)) } },
        )
        // Uses isNotBlank, so a key of only spaces or line breaks keeps the button off; the key
        // itself is sent as typed, untrimmed.
        AccentButton(
            stringResource(R.string.enter_code_continue_button_label), modifier = Modifier.fillMaxWidth(),
            enabled = state.code.isNotBlank(), loading = state.loading,
            onClick = { onAction(MagicCodeAction.NavToMain(state.code)) },
        )
    }
}

/**
 * Both public screens delegate to MagicCodeContent with the same arguments, so they look and
 * behave the same.
 */
@Composable
fun EnterMagicCodeScreen(state: MagicCodeState, event: Event?, onAction: (MagicCodeAction) -> Unit, modifier: Modifier = Modifier) =
    MagicCodeContent(state, event, onAction, modifier)

@Composable
fun SotkaCodeScreen(state: MagicCodeState, event: Event?, onAction: (MagicCodeAction) -> Unit, modifier: Modifier = Modifier) =
    MagicCodeContent(state, event, onAction, modifier)
