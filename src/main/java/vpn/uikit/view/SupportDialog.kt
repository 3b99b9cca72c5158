/*
 * The support dialog of the TV support screen: the support card with QR codes for Telegram (the
 * bot, started with the device id), e-mail and Chatwoot, closed by its buttons or by dismissing.
 */
package vpn.uikit.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import online.calsarex.client.android.support.SupportDialogCard

@Composable
fun SupportDialog(
    bot: String,
    deviceId: String,
    supportEmail: String,
    supportEmailUri: String,
    chatwoot: String,
    chatwootLink: String,
    onDismissRequest: () -> Unit,
) {
    Dialog(onDismissRequest = onDismissRequest) {
        SupportDialogCard(chatwoot, chatwootLink, supportEmail, supportEmailUri, bot, deviceId, onDismissRequest)
    }
}
