/*
 * Renders two login steps in Compose: entering an emailed code, and entering an email with an
 * optional invite code. Each step has a stateful entry point and a stateless content tree. The
 * entry points move focus to the first field once and hand each incoming Event to the host
 * activity, as the Nazarlink screens do. The content composables read only their state
 * objects and report every user action through the single onEvent callback as the view model's
 * action: typed text, submit, resend, change e-mail or back. Orientation chooses between a
 * weighted Row in landscape and a stacked Column in portrait for the bottom actions.
 */
@file:JvmName("VPNekoEnterCodeScreenKt")

package online.calsarex.client.android.login.vpneko

import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.uikit.vpnnTypography
import online.calsarex.client.android.uikit.view.VPNekoAccentButton
import online.calsarex.client.android.uikit.view.VPNekoLogoHeader
import online.calsarex.client.android.uikit.view.VPNekoSecondButton
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.profile.presentation.profile.handle

/**
 * Entry point for the code step. It owns the FocusRequester that the content attaches to the code
 * field, and it turns each Event into a call on the hosting activity.
 */
@Composable
fun VPNekoEnterCodeScreen(
    state: VPNekoEnterCodeState,
    event: Event,
    onAction: (EnterCodeAction) -> Unit,
) {
    // The host must be a SingleActivity. Any other activity, or none, makes this cast throw during
    // composition.
    val singleActivity = LocalActivity.current as SingleActivity
    val codeFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it runs once per entry into composition. Effects start after the first
    // composition is applied, so the focusRequester modifier on the code field is already attached
    // when requestFocus runs.
    LaunchedEffect(key1 = Unit) {
        codeFocusRequester.requestFocus()
    }

    // Restarts only when event changes by equality. An equal event arriving again is not handed to
    // the activity again, and plain recompositions never re-run it.
    LaunchedEffect(key1 = event) {
        singleActivity.handle(event)
    }

    VPNekoEnterCodeScreenContent(
        state,
        onAction,
        codeFocusRequester,
    )
}

/**
 * Stateless layout for the code step, top to bottom: header, title block with field, change-email
 * link, flexible spacer, then bottom actions. Landscape centers children horizontally; portrait
 * starts them at the left edge.
 */
@Composable
fun VPNekoEnterCodeScreenContent(
    state: VPNekoEnterCodeState,
    onEvent: (EnterCodeAction) -> Unit,
    codeFocusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (isLandscape) Alignment.CenterHorizontally else Alignment.Start,
    ) {
        // The back action reports ChangeEmail through onEvent, as the change-email link below
        // also does.
        VPNekoLogoHeader(
            state.appVersionLabel,
            onBack = {
                onEvent(EnterCodeAction.ChangeEmail)
            }
        )
        // EnterCode emits its elements with no wrapper, so they follow this Column's horizontal
        // alignment.
        EnterCode(state, codeFocusRequester, onEvent)
        ChangeEmailButton(
            onChangeEmail = { onEvent(EnterCodeAction.ChangeEmail) },
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // Takes all leftover height, which pushes BottomButtons to the bottom edge instead of
        // leaving them right under the change-email link.
        Spacer(Modifier.weight(1f))
        BottomButtons(isLandscape, state, onEvent, modifier = Modifier.align(Alignment.CenterHorizontally))
    }
}

/**
 * Shows Continue, or a spinner while loading, plus either a resend countdown or a resend button.
 * The caller's modifier is applied only to the spinner; the buttons and countdown build their own
 * modifiers.
 */
@Composable
fun BottomButtons(
    isLandscape: Boolean,
    state: VPNekoEnterCodeState,
    onEvent: (EnterCodeAction) -> Unit,
    modifier: Modifier
) {
    if (isLandscape) {
        // In landscape both actions share one Row and each gets weight 1f, so they split the width
        // equally.
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            if (state.loading) {
                CircularProgressIndicator(
                    modifier = modifier
                        .height(50.dp)
                        .weight(1f)
                )
            } else {
                val text = productString(R.string.enter_code_continue_button_label)
                // Continue is enabled only for non-blank input with no error. For example, "   "
                // disables it, and "1234" with codeError LENGTH also disables it.
                val enabled = state.code.isNotBlank() && state.codeError == null
                VPNekoAccentButton(
                    text = text,
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    onClick = {
                        onEvent(EnterCodeAction.SubmitCode(state.code))
                    })
            }
            // A positive timer shows the countdown in place of the resend button; zero or a
            // negative value shows the button.
            if (state.resendCodeTimer > 0) {
                // The timer is in whole seconds, split into minutes and remainder. For example,
                // 125 gives minutes 2 and seconds 5, which the string resource then formats.
                val minutes = state.resendCodeTimer / 60
                val seconds = state.resendCodeTimer % 60
                val text = productString(
                    id = R.string.enter_code_resend_code_timer,
                    minutes,
                    seconds
                )
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .weight(1f),
                    style = vpnnTypography.bodyMedium.copy(
                        color = Color(0xFF2A2A2A),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    ),
                )
            } else {
                val text = productString(R.string.enter_code_resend_code_button)
                VPNekoSecondButton(
                    text = text,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onEvent(EnterCodeAction.Resend)
                    })
            }
        }
    } else {
        // Portrait: the buttons are emitted straight into the caller's column
        if (state.loading) {
            // Only this spinner receives the caller's modifier, which centers it in the parent
            // Column.
            CircularProgressIndicator(
                modifier = modifier
                    .height(50.dp)
            )
        } else {
            val text = productString(R.string.enter_code_continue_button_label)
            val enabled = state.code.isNotBlank() && state.codeError == null
            // Width is capped, then filled, then padded inside. On a 1000dp-wide parent the button
            // is 800dp wide, with its content inset 16dp on each side.
            VPNekoAccentButton(
                text = text,
                modifier = Modifier
                    .widthIn(max = 800.dp)
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                enabled = enabled,
                onClick = {
                    onEvent(EnterCodeAction.SubmitCode(state.code))
                })
        }
        if (state.resendCodeTimer > 0) {
            val minutes = state.resendCodeTimer / 60
            val seconds = state.resendCodeTimer % 60
            val text = productString(
                id = R.string.enter_code_resend_code_timer,
                minutes,
                seconds
            )
            // The two padding calls stack. The vertical 16dp plus the later top 6dp and bottom
            // 22dp give 22dp above the text and 38dp below it.
            Text(
                text = text,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .widthIn(max = 800.dp)
                    .fillMaxWidth()
                    .padding(top = 6.dp, bottom = 22.dp),
                style = vpnnTypography.bodyMedium.copy(
                    color = Color(0xFF2A2A2A),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                ),
            )
        } else {
            val text = productString(R.string.enter_code_resend_code_button)
            // Uses the same 800dp cap and 6dp/22dp spacing as the countdown text it replaces, so
            // switching between them keeps the layout height similar.
            VPNekoSecondButton(
                text = text,
                modifier = Modifier
                    .widthIn(max = 800.dp)
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 22.dp),
                onClick = {
                    onEvent(EnterCodeAction.Resend)
                })
        }
    }
}

/**
 * Text-only button placed by the caller's modifier; its label carries its own 20dp horizontal
 * padding inside the button.
 */
@Composable
fun ChangeEmailButton(
    onChangeEmail: () -> Unit,
    modifier: Modifier
) {
    TextButton(
        onClick = onChangeEmail,
        modifier = modifier,
        content = {
            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = productString(R.string.enter_code_change_email_button_label),
                style = vpnnTypography.labelLarge
            )
        }
    )
}

/**
 * Emits four sibling elements with no wrapping layout, so they stack only because the caller
 * places them in a Column.
 */
@Composable
fun EnterCode(
    state: VPNekoEnterCodeState,
    codeFocusRequester: FocusRequester,
    onEvent: (EnterCodeAction) -> Unit
) {
    Text(
        productString(R.string.enter_code_title),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        style = vpnnTypography.titleMedium
    )

    Text(
        productString(R.string.enter_code_message),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 10.dp),
        style = vpnnTypography.bodyMedium
    )

    // Shows the email from state directly under the message, with no top padding, in an accent
    // color.
    Text(
        state.email,
        modifier = Modifier
            .padding(horizontal = 16.dp),
        style = vpnnTypography.bodyMedium.copy(
            color = Color(0xFFB3656D)
        )
    )

    // The focusRequester modifier binds the entry point's FocusRequester to this field. The 24dp
    // top padding sits inside the 800dp width cap.
    val codeFieldModifier = Modifier
        .padding(horizontal = 16.dp)
        .widthIn(max = 800.dp)
        .fillMaxWidth()
        .padding(top = 24.dp)
        .focusRequester(codeFocusRequester)

    // Read once, so isError and message are derived from the same value.
    val codeError = state.codeError
    VPNekoCodeField(
        modifier = codeFieldModifier,
        state.code,
        enabled = !state.loading,
        isError = codeError != null,
        message = when (codeError) {
            // No error maps to an empty message. VPNekoCodeField shows the message only when
            // isError is true, so this text is never rendered.
            null -> ""
            VPNekoEnterCodeState.CodeErrorType.WRONG_CODE -> productString(R.string.error_invalid_code)
            VPNekoEnterCodeState.CodeErrorType.TOO_MANY_ATTEMPTS -> productString(R.string.error_occurred)
        },
        onValueChange = { onEvent(EnterCodeAction.EditCode(it)) },
        onNext = { onEvent(EnterCodeAction.SubmitCode(state.code)) }
    )
}

/**
 * Entry point for the email step, with the same once-only focus request and Event replay as the
 * code screen. EnterEmail attaches codeFocusRequester to the email field.
 */
@Composable
fun VPNekoEnterEmailScreen(
    state: VPNekoEnterEmailState,
    event: Event,
    onAction: (EnterEmailAction) -> Unit,
) {
    val singleActivity = LocalActivity.current as SingleActivity
    val codeFocusRequester = remember { FocusRequester() }

    LaunchedEffect(key1 = Unit) {
        codeFocusRequester.requestFocus()
    }

    LaunchedEffect(key1 = event) {
        singleActivity.handle(event)
    }

    VPNekoEnterEmailScreenContent(
        state,
        onAction,
        codeFocusRequester,
    )
}

/**
 * Stacks the header, a weighted Box holding the scrollable form, and the bottom buttons. Unlike
 * the code screen, the caller's modifier is applied to the root Column.
 */
@Composable
fun VPNekoEnterEmailScreenContent(
    state: VPNekoEnterEmailState,
    onEvent: (EnterEmailAction) -> Unit,
    codeFocusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (isLandscape) Alignment.CenterHorizontally else Alignment.Start
    ) {
        VPNekoLogoHeader(
            appVersionLabel = state.appVersionLabel,
            onBack = {
                onEvent(EnterEmailAction.Back)
            }
        )
        // weight(1f) gives the Box all height left after the header and buttons, so the buttons
        // stay at the bottom. Landscape centers the form in that space; portrait keeps it at the
        // top.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = if (isLandscape) Alignment.Center else Alignment.TopCenter
        ) {
            EnterEmail(state, isLandscape, codeFocusRequester, onEvent)
        }
        // Sign-up visibility is derived here and is true only when loginFlowType is
        // LoginFlowType.Main.
        EnterEmailScreenBottomButtons(
            isLandscape,
            state.email,
            state.inviteCode,
            state.loading,
            state.isButtonEnabled,
            state.loginFlowType == LoginFlowType.Main,
            onEvent,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
    }
}

@Composable
fun EnterEmail(
    state: VPNekoEnterEmailState,
    isLandscape: Boolean,
    focusRequester: FocusRequester,
    onEvent: (EnterEmailAction) -> Unit
) {
    // verticalScroll lets the form scroll when the weighted Box is shorter than its content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = productString(R.string.enter_email_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = vpnnTypography.titleMedium,
            textAlign = if (isLandscape) TextAlign.Center else TextAlign.Start
        )

        Text(
            text = productString(R.string.enter_email_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 10.dp, end = 16.dp),
            style = vpnnTypography.bodyMedium,
            textAlign = if (isLandscape) TextAlign.Center else TextAlign.Start
        )

        // Width example on a 1000dp parent: the 16dp side padding leaves 968dp, the 800dp cap
        // reduces that to 800dp, and the landscape fraction 0.5 gives 400dp. In portrait the field
        // stays 800dp.
        EnterEmailTextField(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .widthIn(max = 800.dp)
                .fillMaxWidth(if (isLandscape) 0.5f else 1f)
                .padding(top = 24.dp)
                .focusRequester(focusRequester),
            value = state.email,
            placeholderId = R.string.enter_email_input_field_placeholder,
            isError = state.hasEmailError,
            onValueChange = { onEvent(EnterEmailAction.EditEmail(it)) },
            enabled = !state.loading,
            onNext = { onEvent(EnterEmailAction.SubmitEmail(state.email, state.inviteCode)) },
        )

        // The invite code field appears only when state.isInviteCodeVisible is true. It never
        // shows an error, and it is not the field that receives initial focus.
        if (state.isInviteCodeVisible) {
            EnterEmailTextField(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .widthIn(max = 800.dp)
                    .fillMaxWidth(if (isLandscape) 0.5f else 1f)
                    .padding(top = 12.dp),
                value = state.inviteCode,
                placeholderId = R.string.login_invite_code_placeholder,
                floatingLabelId = R.string.login_invite_code_optional_hint,
                isError = false,
                onValueChange = { onEvent(EnterEmailAction.EditInviteCode(it)) },
                enabled = !state.loading,
                onNext = { onEvent(EnterEmailAction.SubmitEmail(state.email, state.inviteCode)) },
            )
        }
    }
}

/**
 * Takes plain values instead of the state object and forwards them to VPNekoEnterEmailButtons. The
 * caller's modifier centers the container.
 */
@Composable
fun EnterEmailScreenBottomButtons(
    isLandscape: Boolean,
    email: String,
    inviteCode: String,
    loading: Boolean,
    isButtonEnabled: Boolean,
    isSignUpButtonVisible: Boolean,
    onEvent: (EnterEmailAction) -> Unit,
    modifier: Modifier
) {
    // Same buttons for both orientations, only the container differs
    val buttons: @Composable (Modifier) -> Unit = { buttonModifier ->
        VPNekoEnterEmailButtons(
            email,
            inviteCode,
            loading,
            isButtonEnabled,
            isSignUpButtonVisible,
            onEvent,
            modifier = buttonModifier,
        )
    }
    if (isLandscape) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight is only available inside this RowScope, so it is built here and passed
            // through the lambda's Modifier parameter. Portrait passes fillMaxWidth instead.
            buttons(Modifier.weight(1f))
        }
    } else {
        Column(
            modifier = modifier
                .widthIn(max = 800.dp)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            buttons(Modifier.fillMaxWidth())
        }
    }
}

/**
 * Single-line outlined field for the code with a numeric keyboard. In error state it shows a
 * warning icon next to the caller's message.
 */
@Composable
fun VPNekoCodeField(
    modifier: Modifier,
    value: String,
    enabled: Boolean,
    isError: Boolean,
    message: String,
    onValueChange: (String) -> Unit,
    onNext: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts from the Material defaults and overrides text, container, cursor and indicator
    // colors. Error text stays black here, unlike in the email field.
    val textFieldColors = OutlinedTextFieldDefaults.colors().copy(
        focusedTextColor = Color.Black,
        unfocusedTextColor = Color.Black,
        errorTextColor = Color.Black,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        cursorColor = Color.Black,
        errorCursorColor = Color.Black,
        focusedIndicatorColor = Color(0xFFAFA8A8),
        unfocusedIndicatorColor = Color(0xFFAFA8A8),
    )
    val shape = RoundedCornerShape(16.dp)
    // The Done action hides the keyboard first, skipping that step when no controller is
    // available, and then calls onNext.
    OutlinedTextField(
        modifier = modifier,
        value = value,
        onValueChange = { onValueChange(it) },
        label = {
            Text(text = productString(R.string.enter_code_input_field_placeholder))
        },
        placeholder = null,
        isError = isError,
        enabled = enabled,
        readOnly = false,
        supportingText = {
            if (isError) {
                // The Row keeps the icon and message on one line. When isError is false the
                // supporting slot composes nothing.
                Row {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_warning),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    Text(
                        text = message,
                        modifier = Modifier.padding(start = 8.dp),
                        color = Color(0xFFFF2949)
                    )
                }
            }
        },
        singleLine = true,
        colors = textFieldColors,
        shape = shape,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
            onNext()
        })
    )
}

/**
 * Outlined email field whose label always comes from placeholderId. The placeholder slot gets the
 * floatingLabelId text only while the value is empty. Done hides the keyboard and then calls
 * onNext.
 */
@Composable
fun EnterEmailTextField(
    modifier: Modifier,
    value: String,
    placeholderId: Int,
    @StringRes floatingLabelId: Int? = null,
    isError: Boolean,
    enabled: Boolean,
    isReadOnly: Boolean = true,
    onValueChange: (String) -> Unit,
    onNext: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The floating label is only shown while the field is empty
    val floatingLabelText = floatingLabelId?.takeIf { value.isEmpty() }
    // Example: with floatingLabelId set and value "", the placeholder lambda is built. After
    // typing "a", takeIf returns null and the placeholder slot becomes null.
    val floatingLabel: (@Composable () -> Unit)? = if (floatingLabelText != null) {
        {
            Text(text = productString(id = floatingLabelText))
        }
    } else {
        null
    }
    // Unlike the code field, the error text and error cursor take the error color, so an invalid
    // email is marked in the text itself.
    val textFieldColors = OutlinedTextFieldDefaults.colors().copy(
        focusedTextColor = Color.Black,
        unfocusedTextColor = Color.Black,
        errorTextColor = Color(0xFFFF2949),
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        cursorColor = Color.Black,
        errorCursorColor = Color(0xFFFF2949),
        focusedIndicatorColor = Color(0xFFAFA8A8),
        unfocusedIndicatorColor = Color(0xFFAFA8A8),
    )
    val shape = RoundedCornerShape(16.dp)
    // Uses the Email keyboard type and the Done action, matching the code field's hide-then-onNext
    // handling.
    OutlinedTextField(
        modifier = modifier,
        value = value,
        onValueChange = { onValueChange(it) },
        label = {
            Text(text = productString(id = placeholderId))
        },
        placeholder = floatingLabel,
        supportingText = {
            if (isError) {
                // In error state only the warning icon is shown, with no message text.
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        },
        isError = isError,
        enabled = enabled,
        singleLine = true,
        colors = textFieldColors,
        shape = shape,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
            onNext()
        })
    )
}
