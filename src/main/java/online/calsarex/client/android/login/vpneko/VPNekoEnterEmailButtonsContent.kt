/*
 * Returns a lambda that takes a Modifier, so the caller controls layout and the same modifier is
 * applied to the spinner box, the send-code button and the guest button. While isLoading is true,
 * a spinner replaces the send button; otherwise the accent button submits the email and invite
 * code. The guest button is emitted whenever showGuestButton is true, whatever the loading state.
 */
package online.calsarex.client.android.login.vpneko

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.uikit.view.VPNekoAccentButton
import online.calsarex.client.android.uikit.view.VPNekoThirdButton
import one.golos.client.android.R
import online.calsarex.client.android.uikit.productString

/** Send code button (or loading indicator) and optional guest button content */
private fun VPNekoEnterEmailButtonsContent(
    isLoading: Boolean,
    isButtonEnabled: Boolean,
    onAction: (EnterEmailAction) -> Unit,
    email: String,
    inviteCode: String,
    showGuestButton: Boolean,
): @Composable (Modifier) -> Unit = { buttonModifier: Modifier ->
    if (isLoading) {
        // The 50 dp height reserves space in place of the hidden button while the spinner shows.
        Box(
            modifier = buttonModifier.height(height = 50.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        // The click handler is remembered with onAction, email and inviteCode as keys, so a new
        // SubmitEmail handler with current values is built only when one of them changes.
        VPNekoAccentButton(
            text = productString(R.string.enter_email_send_code_button_label),
            enabled = isButtonEnabled,
            modifier = buttonModifier,
            onClick = remember(onAction, email, inviteCode) { VPNekoEnterEmailAction(email, inviteCode, onAction) },
        )
    }
    if (showGuestButton) {
        // Shown independently of isLoading; a click dispatches EnterEmailAction.Guest.
        VPNekoThirdButton(
            text = productString(R.string.enter_email_guest_button_label),
            enabled = true,
            modifier = buttonModifier,
            onClick = { onAction(EnterEmailAction.Guest) },
        )
    }
}

/** The send-code and guest buttons, laid out by the caller's modifier. */
@Composable
internal fun VPNekoEnterEmailButtons(
    email: String,
    inviteCode: String,
    isLoading: Boolean,
    isButtonEnabled: Boolean,
    showGuestButton: Boolean,
    onAction: (EnterEmailAction) -> Unit,
    modifier: Modifier,
) = VPNekoEnterEmailButtonsContent(isLoading, isButtonEnabled, onAction, email, inviteCode, showGuestButton)(modifier)
