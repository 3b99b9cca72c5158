/*
 * The change-server dialog: a card with the prompt (title, message, change / skip, or loading
 * dots while the change runs), or the error view with retry and close.
 */
package awg.feature.changeserver.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import awg.uikit.view.StyledButtonLambda3
import one.golos.client.android.R
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.TertiaryButton

@Composable
fun ChangeServerScreen(state: ChangeServerScreenState, onAction: (ChangeServerAction) -> Unit) {
    val colors = MaterialTheme.colorScheme
    Card(
        modifier = Modifier.padding(20.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardColors(colors.background, colors.onBackground, colors.background, colors.onBackground),
    ) {
        ChangeServerScreenContent(state, onAction)
    }
}

/** The card's body, drawn by branch 7 of StyledButtonLambda3 from the state and onAction. */
@Composable
fun ChangeServerScreenContent(state: ChangeServerScreenState, onAction: (ChangeServerAction) -> Unit) {
    StyledButtonLambda3(state, 7, onAction).invoke(null, currentComposer, 0)
}

/** Shown when the change failed: retry runs it again, close leaves the dialog. */
@Composable
fun ErrorChangeServerContent(onRetry: () -> Unit, onClose: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(painterResource(R.drawable.ic_error), null, tint = MaterialTheme.colorScheme.onBackground)
        Text(productString(R.string.error_view_message), textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onBackground)
        AccentButton(productString(R.string.error_view_retry_button_label), modifier = Modifier.fillMaxWidth(), onClick = onRetry)
        TertiaryButton(productString(R.string.change_server_cancel_button), modifier = Modifier.fillMaxWidth(), onClick = onClose)
    }
}
