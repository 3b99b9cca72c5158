/*
 * The request-deleted dialog: the key was deleted on the server, so the user can get a new key
 * from the Telegram bot or log out. A restart effect (the session belonged to an overriding
 * product) restarts the app process.
 */
package online.calsarex.client.android.requestdeleted.presentation

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.SecondButton
import vpn.base.presentation.VpnnAction

/**
 * Both buttons only forward actions through onAction, and the one effect handled here restarts the
 * process.
 */
@Composable
fun RequestDeletedDialog(
    state: RequestDeletedState,
    isTv: Boolean,
    effect: Flow<RequestDeletedEffect>,
    onAction: (VpnnAction) -> Unit,
) {
    // The activity is read during composition so the effect collector below can reach
    // restartProcess on it.
    val activity = LocalActivity.current
    // Keyed on the flow instance: collection starts on first composition, lasts while the dialog
    // stays composed, and restarts only when a different flow is passed in.
    LaunchedEffect(effect) {
        effect.collect {
            when (it) {
                // If the host is not a SingleActivity, or there is none, the as? yields null and
                // the effect passes without a restart.
                RequestDeletedEffect.RestartProcess -> (activity as? SingleActivity)?.restartProcess()
            }
        }
    }
    // widthIn comes before padding, so the cap includes the 20 dp padding: on a phone the content
    // gets at most 480 - 2 × 20 = 440 dp.
    Card(
        modifier = Modifier.widthIn(max = if (isTv) 640.dp else 480.dp).padding(20.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onBackground,
        ),
    ) {
        // Title, message and both buttons are stacked with 16 dp between each pair.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text = productString(R.string.request_deleted_title), style = MaterialTheme.typography.titleLarge)
            Text(text = productString(R.string.request_deleted_message), style = MaterialTheme.typography.bodyMedium)
            // The handler builds the bot link from the state's tgKeyBot, so this button carries no
            // data of its own.
            AccentButton(
                text = productString(R.string.request_deleted_key_bot_button),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onAction(RequestDeletedAction.OpenKeyBot) },
            )
            // Every tap sends Logout; the handler returns early while logoutJob is still active,
            // so repeated taps start only one logout.
            SecondButton(
                text = productString(R.string.request_deleted_logout_button),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onAction(RequestDeletedAction.Logout) },
            )
        }
    }
}
