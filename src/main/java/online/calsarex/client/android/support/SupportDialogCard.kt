/*
 * Wraps the support dialog content in a Material 3 card with 20dp outer padding and 8dp rounded
 * corners. Every label, link and the close callback pass unchanged to SupportDialogCardContent,
 * which draws everything inside.
 */
package online.calsarex.client.android.support

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Card of the support dialog, colored with the theme's background.
 */
@Composable
internal fun SupportDialogCard(
    chatwootName: String,
    chatwootLink: String,
    emailAddress: String,
    emailLink: String,
    telegramUser: String,
    telegramStart: String,
    onClose: () -> Unit,
) {
    // The disabled colors repeat the enabled ones, so the card looks the same whatever its enabled
    // state.
    Card(
        modifier = Modifier.padding(20.dp),
        colors = CardColors(
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onBackground,
            disabledContainerColor = MaterialTheme.colorScheme.background,
            disabledContentColor = MaterialTheme.colorScheme.onBackground
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        // Arguments are positional and six of them are Strings, so a reordered argument still
        // compiles and puts the wrong label or link on a QR block.
        SupportDialogCardContent(
            chatwootName,
            chatwootLink,
            emailAddress,
            emailLink,
            telegramUser,
            telegramStart,
            onClose
        )
    }
}
