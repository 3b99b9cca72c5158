/*
 * Draws the two login steps of the Nazarlink flavor with Jetpack Compose: entering an email, with
 * an optional invite code, and entering the code sent to that email. Each screen entry point takes
 * an immutable state, the latest Event and a reduce callback taking the view model's actions. It
 * hands the event to the hosting SingleActivity and delegates drawing to a stateless content
 * function. Every user action (typing, keyboard Done, back, continue, resend, change email, send
 * code) is reported only by calling reduce with an EnterCodeAction or EnterEmailAction, so state
 * changes happen outside these functions and come back as a new state. Bottom buttons switch
 * between a row and a column depending on screen orientation.
 */
package online.calsarex.client.android.login.nazarlink

import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import one.golos.client.android.R

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.login.EnterCodeAction
import online.calsarex.client.android.login.EnterCodeState
import online.calsarex.client.android.login.EnterEmailAction
import online.calsarex.client.android.login.EnterCodeState.CodeErrorType
import online.calsarex.client.android.login.EnterEmailState
import online.calsarex.client.android.uikit.vpnnTypography as VpnnTypography
import online.calsarex.client.android.uikit.view.NazarlinkAccentButton
import online.calsarex.client.android.uikit.view.NazarlinkLogoHeader
import online.calsarex.client.android.uikit.view.NazarlinkSecondButton
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.profile.presentation.profile.handle

/**
 * Entry point for the code step. It must be composed inside a SingleActivity, because the cast of
 * LocalActivity.current fails for any other host or for null. The FocusRequester is remembered so
 * the same instance survives recompositions and stays attached to the code field.
 */
@Composable
public fun NazarlinkEnterCodeScreen(
    state: EnterCodeState,
    event: Event,
    onAction: (EnterCodeAction) -> Unit
) {
    val activity: SingleActivity = LocalActivity.current as SingleActivity
    val codeFocusRequester: FocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it runs only once, when the screen first enters composition. Effects start
    // after the composition is applied, so the focusRequester modifier set in EnterCode is already
    // attached when focus is requested.
    LaunchedEffect(Unit) { codeFocusRequester.requestFocus() }
    // Restarts whenever event changes by equality and passes it to the activity. A new event equal
    // to the previous one does not restart the effect and is not delivered again.
    LaunchedEffect(event) {
        activity.handle(event)
    }

    NazarlinkEnterCodeScreenContent(
        state = state,
        reduce = onAction,
        requester = codeFocusRequester
    )
}

/**
 * Stateless layout of the code step: it reads no activity, only the given state, reduce and
 * requester. In portrait, children align to the start; in landscape they are centered
 * horizontally.
 */
@Composable
public fun NazarlinkEnterCodeScreenContent(
    state: EnterCodeState,
    reduce: (EnterCodeAction) -> Unit,
    requester: FocusRequester,
    modifier: Modifier = Modifier
) {
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black, RectangleShape),
        horizontalAlignment = if (isLandscape) {
            Alignment.CenterHorizontally
        } else {
            Alignment.Start
        }
    ) {
        // A tap on the logo has no effect here, as on the other login screens.
        NazarlinkLogoHeader({})

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back arrow only reports Event.Back; navigation itself is left to whoever handles
            // the event.
            IconButton(
                onClick = { reduce(EnterCodeAction.Back) }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }

        EnterCode(
            state = state,
            requester = requester,
            reduce = reduce
        )

        ChangeEmailButton(
            function = { reduce(EnterCodeAction.ChangeEmail) },
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // The weighted spacer takes all the height left over in the full-size column, which pushes
        // BottomButtons to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        // The align modifier can only be built in this ColumnScope, so it is created here and
        // passed down; BottomButtons applies it only to the progress indicator.
        BottomButtons(isLandscape, state, reduce, Modifier.align(Alignment.CenterHorizontally))
    }
}

/**
 * Emits the title, a message naming state.email and the code field directly into the caller's
 * Column, so their vertical order is the order of these calls.
 */
@Composable
public fun EnterCode(
    state: EnterCodeState,
    requester: FocusRequester,
    reduce: (EnterCodeAction) -> Unit
) {
    Text(
        text = productString(R.string.enter_code_screen_title),
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
        style = VpnnTypography.titleMedium.copy(
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight(500)
        )
    )
    // The message is built by passing state.email as a format argument to the message resource.
    Text(
        text = productString(R.string.enter_code_screen_message, state.email),
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 10.dp),
        style = VpnnTypography.labelMedium.copy(
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight(500)
        )
    )

    // Picks one error text by precedence: errorMessageRes wins over codeError, and LENGTH_ERROR
    // and VALIDATION_ERROR each map to their own string. Any other case, including a null
    // codeError, gives an empty string. Example: if errorMessageRes is set and codeError is
    // LENGTH_ERROR, only the errorMessageRes text is shown.
    val errorMessage: String =
        when {
            state.errorMessageRes != null -> productString(state.errorMessageRes)
            state.codeError == CodeErrorType.LENGTH_ERROR -> {
                productString(R.string.enter_code_length_error_message)
            }

            state.codeError == CodeErrorType.VALIDATION_ERROR -> {
                productString(R.string.enter_code_validation_error_message)
            }

            else -> ""
        }

    // The focusRequester modifier ties the field to the requester that NazarlinkEnterCodeScreen
    // focuses on first composition.
    val focusModifier = Modifier.padding(top = 24.dp).focusRequester(requester)
    val errorMessageResIsNotNull = state.errorMessageRes != null
    val errorValueIsNotNull = state.codeError != null

    NazarlinkCodeField(
        modifier = Modifier.padding(horizontal = 16.dp).widthIn(max = 800.dp)
            .fillMaxWidth().then(focusModifier),
        value = state.code,
        enabled = !state.loading,
        isError = errorValueIsNotNull || errorMessageResIsNotNull,
        errorText = errorMessage,
        onValueChange = { reduce(EnterCodeAction.CodeChanged(it)) },
        onDone = { reduce(EnterCodeAction.CodeDone(state)) }
    )
}


/**
 * Shows Continue, or a spinner while loading, plus either a resend countdown or a resend button.
 * Continue is enabled only when the code is not blank, so whitespace alone keeps it disabled.
 */
@Composable
public fun BottomButtons(
    isLandscape: Boolean,
    state: EnterCodeState,
    reduce: (EnterCodeAction) -> Unit,
    modifier: Modifier
) {
    // В альбомной ориентации кнопки стоят в ряд, в портретной — друг под другом
    if (isLandscape) {
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each child gets weight(1f), so the left slot (spinner or Continue) and the right
            // slot (timer or resend) split the row width equally.
            if (state.loading) {
                // The spinner combines the passed centering modifier with a fixed 50dp height
                // before taking its share of the row.
                CircularProgressIndicator(modifier = modifier.height(50.dp).weight(1f))
            } else {
                NazarlinkAccentButton(
                    text = productString(R.string.enter_code_continue_button_label),
                    modifier = Modifier.weight(1f),
                    enabled = state.code.isNotBlank(),
                    onClick = { reduce(EnterCodeAction.Confirm(state)) }
                )
            }

            // A positive retryCounter is treated as seconds remaining and split into minutes and
            // seconds for the timer string; for example, 125 gives 2 and 5. Zero or a negative
            // value shows the resend button instead.
            if (state.retryCounter > 0) {
                Text(
                    text = productString(
                        R.string.enter_code_resend_code_timer,
                        state.retryCounter / 60,
                        state.retryCounter % 60
                    ),
                    modifier = Modifier.padding(16.dp).weight(1f),
                    style = VpnnTypography.bodyMedium.copy(
                        color = Color(0xFF929292),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    ),
                )
            } else {
                // Resend reports the whole current state, so the handler sees the email and code
                // as they are drawn now.
                NazarlinkSecondButton(
                    text = productString(R.string.enter_code_resend_code_button),
                    modifier = Modifier.weight(1f),
                    onClick = { reduce(EnterCodeAction.Resend(state)) }
                )
            }
        }
    } else {
        // In portrait, the spinner or Continue and then the timer or resend land one under the
        // other in the parent Column.
        if (state.loading) {
            CircularProgressIndicator(modifier = modifier.height(50.dp))
        } else {
            // widthIn(max = 800dp) followed by fillMaxWidth fills the screen width up to 800dp,
            // and the 16dp side padding is then taken inside that width.
            NazarlinkAccentButton(
                text = productString(R.string.enter_code_continue_button_label),
                enabled = state.code.isNotBlank(),
                onClick = { reduce(EnterCodeAction.Confirm(state)) },
                modifier = Modifier.widthIn(max = 800.dp)
                    .fillMaxWidth().padding(
                        end = 16.dp,
                        start = 16.dp
                    )
            )
        }

        if (state.retryCounter > 0) {
            // The outer 16dp padding applies first; the extra top 6dp and bottom 16dp are added
            // inside the width-limited area, which separates the timer from the bottom edge.
            Text(
                text = productString(
                    R.string.enter_code_resend_code_timer,
                    state.retryCounter / 60,
                    state.retryCounter % 60
                ),
                modifier = Modifier.padding(16.dp).widthIn(max = 800.dp)
                    .fillMaxWidth().padding(top = 6.dp, bottom = 16.dp),
                style = VpnnTypography.bodyMedium.copy(
                    color = Color(0xFF929292),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                ),
            )
        } else {
            // Resend in portrait carries its own 8dp top and 16dp bottom margins to match the
            // timer it replaces.
            NazarlinkSecondButton(
                text = productString(R.string.enter_code_resend_code_button),
                onClick = { reduce(EnterCodeAction.Resend(state)) },
                modifier = Modifier.widthIn(max = 800.dp).fillMaxWidth().padding(
                    top = 8.dp, end = 16.dp, bottom = 16.dp, start = 16.dp
                )
            )
        }
    }
}

/**
 * Single-line outlined input for the code with a numeric keyboard, plus a red warning row below it
 * whenever isError is true. Text and cursor are white, the outline is grey, error parts are red,
 * and the container is transparent in both focus states.
 */
@Composable
public fun NazarlinkCodeField(
    modifier: Modifier,
    value: String,
    enabled: Boolean,
    isError: Boolean,
    errorText: String,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit
) {
    // The keyboard controller can be null, in which case the safe call below skips hiding and
    // onDone still runs.
    val keyboardController = LocalSoftwareKeyboardController.current
    val colors = OutlinedTextFieldDefaults.colors(
        // Цвет текста
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        errorTextColor = Color(0xFFFF2949),

        // Контур
        focusedBorderColor = Color(0xFFAFA8A8),
        unfocusedBorderColor = Color(0xFFAFA8A8),
        cursorColor = Color.White,
        errorBorderColor = Color(0xFFFF2949),

        // Прозрачный фон
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,

        // Ошибка
        errorCursorColor = Color(0xFFFF2949)
    )

    val shape = RoundedCornerShape(12.dp)

    // KeyboardType.Number only chooses the keyboard layout shown; it does not filter characters
    // that are pasted or typed.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    )
    // The keyboard is hidden before onDone is called, so the keyboard is already dismissed by the
    // time the caller reacts to Done.
    val keyboardActions = KeyboardActions(
        onDone = {
            keyboardController?.hide()
            onDone()
        }
    )
    Column(modifier = modifier) {
        // Every edit is forwarded unchanged through onValueChange. The field always displays
        // value, so new text appears only after the caller updates the state with it.
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            placeholder = { Text(text = productString(R.string.enter_code_placeholder)) },
            isError = isError,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = shape,
            colors = colors
        )

        // The error row appears only when isError is true; with an empty errorText it shows the
        // icon alone.
        if (isError) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp)
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Text(
                    text = errorText,
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color(0xFFFF2949),
                )
            }
        }
    }
}

/**
 * Plain text button that calls function on every tap; the caller supplies both the action and the
 * placement.
 */
@Composable
public fun ChangeEmailButton(function: () -> Unit, modifier: Modifier) {
    TextButton(
        onClick = function,
        modifier = modifier
    ) {
        Text(text = productString(R.string.enter_code_change_email_button))
    }
}

/**
 * Entry point for the email step. It follows the same pattern as the code screen and has the same
 * requirement that the host is a SingleActivity.
 */
@Composable
public fun NazarlinkEnterEmailScreen(
    state: EnterEmailState,
    event: Event,
    onAction: (EnterEmailAction) -> Unit
) {
    val activity: SingleActivity = LocalActivity.current as SingleActivity
    val emailFocusRequester: FocusRequester = remember { FocusRequester() }

    // Focuses the email field once, on first composition; the invite code field gets no requester
    // and is never focused automatically.
    LaunchedEffect(Unit) { emailFocusRequester.requestFocus() }
    LaunchedEffect(event) {
        activity.handle(event)
    }

    NazarlinkEnterEmailScreenContent(
        state = state,
        reduce = onAction,
        requester = emailFocusRequester
    )
}

/**
 * Stateless layout of the email step. Unlike the code screen, it has a transparent background and
 * no back row; a 56dp spacer sits between the logo and the title instead.
 */
@Composable
public fun NazarlinkEnterEmailScreenContent(
    state: EnterEmailState,
    reduce: (EnterEmailAction) -> Unit,
    requester: FocusRequester,
    modifier: Modifier = Modifier
) {
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    Column(
        modifier = Modifier.fillMaxSize().background(Color.Transparent, RectangleShape),
        horizontalAlignment = if (isLandscape) {
            Alignment.CenterHorizontally
        } else {
            Alignment.Start
        }
    ) {
        NazarlinkLogoHeader({})

        Spacer(modifier = Modifier.height(56.dp))

        EnterEmail(
            state = state,
            requester = requester,
            reduce = reduce
        )

        Spacer(modifier = Modifier.weight(1f))

        // Plain values are passed instead of the state, so the bottom buttons see only the email,
        // invite code, loading flag and button flag. isButtonEnabled is computed by the state's
        // owner, not here.
        EnterEmailScreenBottomButtons(
            isLandscape = isLandscape,
            email = state.email,
            inviteCode = state.inviteCode,
            loading = state.loading,
            isButtonEnabled = state.isButtonEnabled,
            reduce = reduce,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * Emits the title, the message, the email field and, when enabled, the invite code field into the
 * caller's Column.
 */
@Composable
public fun EnterEmail(
    state: EnterEmailState,
    requester: FocusRequester,
    reduce: (EnterEmailAction) -> Unit
) {
    Text(
        text = productString(R.string.enter_email_screen_title),
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
        style = VpnnTypography.titleMedium.copy(
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight(500)
        )
    )
    Text(
        text = productString(R.string.enter_email_screen_message),
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 10.dp),
        style = VpnnTypography.labelMedium.copy(
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight(500)
        )
    )

    // Both fields share one enabled flag, so they are locked together while loading.
    val enabled = !state.loading

    // The email field is in error exactly when validationErrorRes is non-null. The text shown
    // comes from the fixed message inside EnterEmailTextField, not from validationErrorRes.
    EnterEmailTextField(
        modifier = Modifier.padding(horizontal = 16.dp).widthIn(max = 800.dp)
            .fillMaxWidth().padding(top = 24.dp).focusRequester(requester),
        value = state.email,
        placeholderRes = R.string.enter_email_placeholder,
        isError = state.validationErrorRes != null,
        enabled = enabled,
        onValueChange = { reduce(EnterEmailAction.EmailChanged(it)) },
        onDone = { reduce(EnterEmailAction.EmailDone(state)) }
    )

    // The invite field is shown only when isInviteCodeVisible is true and is never marked as an
    // error. Done on it sends the same EmailDone event as the email field, so either field can
    // submit.
    if (state.isInviteCodeVisible) {
        EnterEmailTextField(
            modifier = Modifier.padding(horizontal = 16.dp).widthIn(max = 800.dp)
                .fillMaxWidth().padding(top = 12.dp),
            value = state.inviteCode,
            placeholderRes = R.string.login_invite_code_placeholder,
            hintRes = R.string.login_invite_code_optional_hint,
            isError = false,
            enabled = enabled,
            onValueChange = { reduce(EnterEmailAction.InviteCodeChanged(it)) },
            onDone = { reduce(EnterEmailAction.EmailDone(state)) }
        )
    }
}

/**
 * Send Code reports the email and invite code captured at this composition. In landscape the
 * single button sits inside a row, and in portrait a fixed spacer follows it.
 */
@Composable
public fun EnterEmailScreenBottomButtons(
    isLandscape: Boolean,
    email: String,
    inviteCode: String,
    loading: Boolean,
    isButtonEnabled: Boolean,
    reduce: (EnterEmailAction) -> Unit,
    modifier: Modifier
) {
    if (isLandscape) {
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // While loading, the spinner replaces the button, so Send Code cannot be tapped twice
            // during a request.
            if (loading) {
                CircularProgressIndicator(modifier = modifier.height(50.dp))
            } else {
                NazarlinkAccentButton(
                    text = productString(R.string.enter_email_send_code_button_label),
                    modifier = Modifier.widthIn(max = 800.dp).fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                    enabled = isButtonEnabled,
                    onClick = { reduce(EnterEmailAction.SendCode(email, inviteCode)) }
                )
            }
        }
    } else {
        if (loading) {
            CircularProgressIndicator(modifier = modifier.height(50.dp))
        } else {
            NazarlinkAccentButton(
                text = productString(R.string.enter_email_send_code_button_label),
                modifier = Modifier.widthIn(max = 800.dp).fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                enabled = isButtonEnabled,
                onClick = { reduce(EnterEmailAction.SendCode(email, inviteCode)) }
            )
        }
        // The fixed 50dp spacer below the portrait button reserves space at the bottom of the
        // column.
        Spacer(modifier = Modifier.height(50.dp).padding(bottom = 16.dp))
    }
}

/**
 * Shared outlined field for the email and the invite code, with an email keyboard, an optional
 * trailing hint and an error row below it. singleLine defaults to true.
 */
@Composable
public fun EnterEmailTextField(
    modifier: Modifier,
    value: String,
    placeholderRes: Int,
    hintRes: Int? = null,
    isError: Boolean,
    enabled: Boolean,
    singleLine: Boolean = true,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier = modifier) {
        val colors = OutlinedTextFieldDefaults.colors(
            // Цвет текста
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            errorTextColor = Color(0xFFFF2949),

            // Контур
            focusedBorderColor = Color(0xFFAFA8A8),
            unfocusedBorderColor = Color(0xFFAFA8A8),
            cursorColor = Color.White,
            errorBorderColor = Color(0xFFFF2949),

            // Прозрачный фон
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,

            // Ошибка
            errorCursorColor = Color(0xFFFF2949)
        )

        // Подсказка справа видна только пока поле пустое
        val hint = if (hintRes != null && value.isEmpty()) hintRes else null
        // The suffix slot is filled only while a hint exists. Example: if hintRes is set and value
        // is "", the hint shows; after typing "a", hint becomes null and the suffix disappears.
        val suffix: (@Composable () -> Unit)? = if (hint != null) {
            { Text(text = productString(hint)) }
        } else {
            null
        }

        val shape = RoundedCornerShape(12.dp)

        // Both the email and the invite code fields get the email keyboard, because this options
        // object is shared by every use of the function.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        )
        // As in the code field, the keyboard is hidden before onDone runs; a null controller only
        // skips the hiding step.
        val keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
                onDone()
            }
        )

        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            placeholder = { Text(text = productString(placeholderRes)) },
            suffix = suffix,
            isError = isError,
            singleLine = singleLine,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = shape,
            colors = colors
        )

        // The error row always shows the email validation message, whichever field this is and
        // whatever resource triggered isError.
        if (isError) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp)
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Text(
                    text = productString(R.string.enter_email_validation_error_message),
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color(0xFFFF2949),
                )
            }
        }
    }
}
