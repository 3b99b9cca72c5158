/*
 * Builds the dialog as one column from top to bottom. Each QR label is a product string formatted
 * with a channel's name, address or user, while the encoded link is passed on separately. Height
 * is divided among the QR blocks and width between the two buttons by equal weights. Back and done
 * both end in the same onClose call, so they behave identically.
 */
package online.calsarex.client.android.support

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import one.golos.client.android.R
import online.calsarex.client.android.uikit.brand.LocalBrandUiTheme
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.productString

/**
 * Title, QR codes for Chatwoot, e-mail and Telegram, and the back/done buttons.
 */
@Composable
internal fun SupportDialogCardContent(
    chatwootName: String,
    chatwootLink: String,
    emailAddress: String,
    emailLink: String,
    telegramUser: String,
    telegramStart: String,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
    ) {
        // The 64dp start inset matches the QR blocks below, so the title and the labels share one
        // left edge.
        Text(
            text = productString(R.string.support_tv_dialog_title),
            modifier = Modifier.padding(start = 64.dp, bottom = 14.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight(500)
            ),
        )
        // Each QR block takes weight 1f in the column, so the three divide the height left after
        // the title and button row in equal parts.
        SupportQrBlock(
            productString(R.string.support_tv_dialog_chatwoot_qr_label, chatwootName),
            chatwootLink,
            Modifier
                .weight(1f)
                .padding(start = 64.dp),
        )
        SupportQrBlock(
            productString(R.string.support_tv_dialog_email_qr_label, emailAddress),
            emailLink,
            Modifier
                .weight(1f)
                .padding(start = 64.dp),
        )
        SupportQrBlock(
            productString(R.string.support_tv_dialog_telegram_qr_label, telegramUser),
            "https://t.me/$telegramUser?start=$telegramStart",
            Modifier
                .weight(1f)
                .padding(start = 64.dp),
        )
        // The 14dp side insets are narrower than the 64dp above, so the buttons reach wider than
        // the QR column.
        Row(
            modifier = Modifier
                .padding(start = 14.dp, end = 14.dp, bottom = 14.dp),

            verticalAlignment = Alignment.Top
        ) {
            // Both buttons carry weight 1f and split the row width equally around the 8dp spacer,
            // with corner radii taken from the current brand theme.
            SecondButton(
                text = productString(R.string.support_tv_dialog_back_button_label),
                modifier = Modifier.weight(1f),
                radius = LocalBrandUiTheme.current.metrics.secondButtonRadius,
                onClick = onClose,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Calls the same onClose as the back button, so the caller cannot tell which one was
            // pressed.
            AccentButton(
                text = productString(R.string.support_tv_dialog_done_button_label),
                modifier = Modifier.weight(1f),
                radius = LocalBrandUiTheme.current.metrics.accentButtonRadius,
                onClick = onClose
            )
        }
    }
}
