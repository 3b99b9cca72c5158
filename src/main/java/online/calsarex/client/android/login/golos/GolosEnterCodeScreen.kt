/*
 * Compose UI for an email-then-code sign-in flow: one screen takes an email and an optional invite
 * code, another takes the code sent to that email, and both share the title, text field, button
 * and link pieces below. Each screen has an outer composable that focuses the input once and shows
 * a one-shot Toast for state.errorMessageRes, then reports ErrorMessageShown. It delegates to a
 * stateless content composable. Content composables only read the given state and turn every user
 * event into an action passed to onAction. The caller must feed updated state back, for example
 * after CodeChanged, before the field text changes. All visible strings are fetched through
 * productString with resource ids.
 */
package online.calsarex.client.android.login.golos

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import one.golos.client.android.R

import online.calsarex.client.android.login.EnterCodeAction
import online.calsarex.client.android.login.EnterCodeState
import online.calsarex.client.android.login.EnterEmailAction
import online.calsarex.client.android.login.EnterEmailState
import online.calsarex.client.android.uikit.view.GolosLogoHeader
import online.calsarex.client.android.uikit.view.SecondButton

import online.calsarex.client.android.uikit.productString

/**
 * Outer code screen: owns the FocusRequester and the Toast side effect, so the content composable
 * stays free of effects and can be driven by any state value.
 */
@Composable
fun GolosEnterCodeScreen(
    state: EnterCodeState,
    onAction: (EnterCodeAction) -> Unit,
) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so this runs once when the screen enters composition. Effects start after the
    // composition is applied, so the focusRequester modifier on the code field is already attached
    // when focus is requested.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // Re-runs only when the message id changes, and a null id does nothing. If the state clears
    // the id after ErrorMessageShown, a later error with the same id changes the key again and is
    // shown again.
    LaunchedEffect(state.errorMessageRes) {
        state.errorMessageRes?.let { messageRes ->
            Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()
            onAction(EnterCodeAction.ErrorMessageShown)
        }
    }
    GolosEnterCodeScreenContent(state, focusRequester, onAction)
}

@Composable
fun GolosEnterCodeScreenContent(
    state: EnterCodeState,
    focusRequester: FocusRequester,
    onAction: (EnterCodeAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on state as well as onAction so the lambda captures the current code. If it were keyed
    // on onAction alone, Continue would keep sending the code from the first composition.
    val onContinue = remember(state, onAction) { { onAction(EnterCodeAction.NavToMain(state.email, state.code)) } }
    val onBack = remember(onAction) { { onAction(EnterCodeAction.Back) } }
    val onWrongEmail = remember(onAction) { { onAction(EnterCodeAction.WrongEmail) } }
    val onCodeChange = remember(onAction) { { v: String -> onAction(EnterCodeAction.CodeChanged(v)) } }

    // The IME insets minus the navigation bar insets are zero while the keyboard is closed. While
    // it is open they equal the keyboard height above the bar, so the weighted spacer shrinks and
    // the button stays visible above the keyboard.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .windowInsetsPadding(
                WindowInsets.ime.exclude(WindowInsets.navigationBars),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        GolosLogoHeader(onBack = { onBack() })

        GolosLoginTitle(
            text = productString(R.string.enter_code_screen_title),
            subtitle = buildAnnotatedString {
                // The message and the email are split by a newline. The email span sets full
                // onBackground colour, which overrides the 40% alpha that GolosLoginTitle gives
                // the subtitle, so only the address stands out.
                append(productString(R.string.golos_login_code_message))
                append('\n')
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.onBackground)) {
                    append(state.email)
                }
            },
            modifier = Modifier.padding(top = 40.dp),
        )

        // Disabled while loading so the code cannot change mid-request. The keyboard Done key
        // sends the same Continue action as the button.
        GolosLoginTextField(
            value = state.code,
            placeholder = productString(R.string.enter_code_input_field_placeholder),
            enabled = !state.loading,
            keyboardType = KeyboardType.Number,
            onValueChange = { onCodeChange(it) },
            onDone = { onContinue() },
            modifier = Modifier
                .padding(top = 24.dp)
                .focusRequester(focusRequester),
            errorText = when (state.codeError) {
                // The length and validation kinds map to their own messages; any other kind and a
                // null codeError show nothing, since this field has no label to fall back to.
                EnterCodeState.CodeErrorType.LENGTH_ERROR -> productString(R.string.golos_login_code_too_short)
                EnterCodeState.CodeErrorType.VALIDATION_ERROR -> productString(R.string.enter_code_validation_error_message)
                else -> null
            },
        )

        LinkButton(
            text = productString(R.string.enter_code_wrong_email_button_label),
            modifier = Modifier.padding(top = 16.dp),
            onClick = { onWrongEmail() },
        )

        // Takes all spare height, pushing the button and the resend row to the bottom of the
        // column.
        Spacer(Modifier.weight(1f))

        // Enabled once the code has any non-whitespace character. Format checks are left to
        // codeError, and GolosLoginButton also blocks clicks while loading.
        GolosLoginButton(
            text = productString(R.string.enter_email_send_code_button_label),
            enabled = state.code.isNotBlank(),
            loading = state.loading,
            onClick = { onContinue() },
            modifier = Modifier.padding(top = 16.dp),
        )

        // Gets the email so a resend request targets the same address shown in the subtitle.
        ResendCode(
            email = state.email,
            retryCounter = state.retryCounter,
            onAction = onAction,
            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
        )
    }
}

/**
 * Outer email screen: the same focus-once and one-shot Toast pattern as the code screen,
 * acknowledged with EnterEmailAction.ErrorMessageShown.
 */
@Composable
fun GolosEnterEmailScreen(
    state: EnterEmailState,
    onAction: (EnterEmailAction) -> Unit,
) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    LaunchedEffect(state.errorMessageRes) {
        state.errorMessageRes?.let { messageRes ->
            Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()
            onAction(EnterEmailAction.ErrorMessageShown)
        }
    }
    GolosEnterEmailScreenContent(state, focusRequester, onAction)
}

@Composable
fun GolosEnterEmailScreenContent(
    state: EnterEmailState,
    focusRequester: FocusRequester,
    onAction: (EnterEmailAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on state so the action carries the current email and invite code.
    val onContinue = remember(state, onAction) { { onAction(EnterEmailAction.NavToCode(state.email, state.inviteCode)) } }
    val onBack = remember(onAction) { { onAction(EnterEmailAction.Back) } }
    val onEmailChange = remember(onAction) { { v: String -> onAction(EnterEmailAction.EmailChanged(v)) } }
    val onInviteCodeChange = remember(onAction) { { v: String -> onAction(EnterEmailAction.InviteCodeChanged(v)) } }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .windowInsetsPadding(
                WindowInsets.ime.exclude(WindowInsets.navigationBars),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        GolosLogoHeader(onBack = { onBack() })

        GolosLoginTitle(
            text = productString(R.string.golos_login_email_title),
            subtitle = buildAnnotatedString { append(productString(R.string.golos_login_email_message)) },
            modifier = Modifier.padding(top = 40.dp),
        )

        // The validation error is suppressed while the email is blank. An empty field therefore
        // shows no error even when validationErrorRes is set, and typing one character makes it
        // appear.
        GolosLoginTextField(
            value = state.email,
            placeholder = productString(R.string.golos_login_email_placeholder),
            enabled = !state.loading,
            keyboardType = KeyboardType.Email,
            onValueChange = { onEmailChange(it) },
            onDone = { onContinue() },
            modifier = Modifier
                .padding(top = 24.dp)
                .focusRequester(focusRequester),
            errorText = state.validationErrorRes
                .takeIf { state.email.isNotBlank() }
                ?.let { productString(it) },
        )

        // Shown only when the state asks for it. This field is not attached to the focusRequester,
        // so initial focus always goes to the email field.
        if (state.isInviteCodeVisible) {
            GolosLoginTextField(
                value = state.inviteCode,
                placeholder = productString(R.string.login_invite_code_placeholder),
                enabled = !state.loading,
                keyboardType = KeyboardType.Text,
                onValueChange = { onInviteCodeChange(it) },
                onDone = { onContinue() },
                modifier = Modifier.padding(top = 12.dp),
                label = productString(R.string.login_invite_code_optional_hint),
            )
        }

        Spacer(Modifier.weight(1f))

        // Enablement comes entirely from state.isButtonEnabled. The larger bottom padding stands
        // in for the resend row this screen does not have.
        GolosLoginButton(
            text = productString(R.string.enter_email_send_code_button_label),
            enabled = state.isButtonEnabled,
            loading = state.loading,
            onClick = { onContinue() },
            modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
        )
    }
}


/**
 * Shared primary button. It is clickable only when enabled and not loading: enabled=true with
 * loading=true gives clickable=false. loading is still forwarded on its own to SecondButton.
 */
@Composable
fun GolosLoginButton(
    text: String,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val clickable = enabled && !loading
    // Modifier order matters: 16dp side padding, then a 800dp width cap, then fill. In a 1000dp
    // column the button takes 800dp plus padding, and the parent's CenterHorizontally centres it.
    // In a 360dp column it takes 328dp.
    SecondButton(
        onClick = onClick,
        enabled = clickable,
        loading = loading,
        text = text,
        modifier = modifier
            .padding(horizontal = 16.dp)
            .widthIn(max = 800.dp)
            .fillMaxWidth()
            .height(56.dp),
        radius = 16.dp,
    )
}

/**
 * Headline above a dimmer subtitle with 8dp between them, start-aligned inside the same padded,
 * 800dp-capped width as the field and button so their edges line up.
 */
@Composable
fun GolosLoginTitle(
    text: String,
    subtitle: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .widthIn(max = 800.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 34.sp,
            ),
            color = MaterialTheme.colorScheme.onBackground,
        )
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp,
            ),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4f),
        )
    }
}

/**
 * Single-line field built from BasicTextField plus the outlined decoration. Error text, when
 * present, changes the outline, cursor and supporting text together.
 */
@Composable
fun GolosLoginTextField(
    value: String,
    placeholder: String,
    enabled: Boolean,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    errorText: String? = null,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // One interaction source is passed to the text field, the decoration box and the container.
    // They must share it for focused and unfocused colours to follow real focus.
    val interactionSource = remember { MutableInteractionSource() }
    val colors = MaterialTheme.colorScheme
    // Any non-null errorText counts as an error, even an empty string, and marks the field as in
    // error.
    val hasError = errorText != null

    val fieldShape = RoundedCornerShape(12.dp)
    // Containers are transparent in every state, so only the outline shows. The outline goes from
    // 15% alpha unfocused to primary when focused, and down to 10% when disabled.
    val fieldColors = OutlinedTextFieldDefaults.colors().copy(
        focusedTextColor = colors.onBackground,
        unfocusedTextColor = colors.onBackground,
        disabledTextColor = colors.onBackground.copy(alpha = 0.5f),
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        cursorColor = colors.primary,
        focusedIndicatorColor = colors.primary,
        unfocusedIndicatorColor = colors.onBackground.copy(alpha = 0.15f),
        disabledIndicatorColor = colors.onBackground.copy(alpha = 0.1f),
    )

    // The text style also dims the text to 50% when disabled, matching disabledTextColor in
    // fieldColors. Done hides the software keyboard before calling onDone.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        textStyle = MaterialTheme.typography.bodyLarge.copy(
            color = if (enabled) colors.onBackground else colors.onBackground.copy(alpha = 0.5f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
        ),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide(); onDone() }),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(if (hasError) colors.error else colors.primary),
        modifier = modifier
            .padding(horizontal = 16.dp)
            .widthIn(max = 800.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 0.dp),
        decorationBox = { innerTextField ->
            // Outlined field look; the error text, or else the label, is shown below the field
            OutlinedTextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = hasError,
                placeholder = {
                    Text(text = placeholder, color = colors.onBackground.copy(alpha = 0.4f))
                },
                supportingText = if (errorText != null || label != null) {
                    { Text(text = errorText ?: label.orEmpty()) }
                } else {
                    // With neither error nor label, no supporting slot is passed, so no space is
                    // kept below the field.
                    null
                },
                colors = fieldColors,
                container = {
                    OutlinedTextFieldDefaults.Container(
                        enabled = enabled,
                        isError = hasError,
                        interactionSource = interactionSource,
                        colors = fieldColors,
                        shape = fieldShape,
                    )
                },
            )
        },
    )
}

/**
 * Text-only button with the label in primary colour, used for the wrong-email and resend links.
 */
@Composable
fun LinkButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * While retryCounter is above zero this shows a countdown. At zero or below it shows a link that
 * sends Retry with the email. For example, 30 formats the timer string with 30, and 0 shows the
 * resend link.
 */
@Composable
fun ResendCode(
    email: String,
    retryCounter: Int,
    onAction: (EnterCodeAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (retryCounter > 0) {
        // The countdown text gets a fixed 48dp height with 14dp top padding, and the caller's
        // padding is applied outside those.
        Text(
            text = productString(R.string.golos_login_code_resend_timer, retryCounter),
            modifier = modifier
                .height(48.dp)
                .padding(top = 14.dp),
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4f),
            textAlign = TextAlign.Center,
        )
    } else {
        // Reuses the caller's modifier, so the link gets the same outer padding as the countdown
        // it replaces.
        LinkButton(
            text = productString(R.string.enter_code_resend_code_button),
            onClick = { onAction(EnterCodeAction.Retry(email)) },
            modifier = modifier,
        )
    }
}
