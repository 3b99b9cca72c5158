/*
 * The key rebind screens: a title, a message and the button that binds the key to this device.
 * The brand screens (VPNeko, Peremen, Nazarlink) draw the same body; a toast event is shown once.
 */
package online.calsarex.client.android.keyrebind.presentation

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.uikit.productString
import online.calsarex.client.android.uikit.view.AccentButton

/**
 * Only isLoading is taken from UiState; the event, callback and modifier pass unchanged to
 * KeyRebindBody.
 */
@Composable
fun KeyRebindScreen(
    state: UiState,
    event: Event,
    onAction: (KeyRebindAction) -> Unit,
    modifier: Modifier = Modifier,
) = KeyRebindBody(state.isLoading, event, onAction, modifier)

/**
 * The body holds no state of its own: isLoading only drives the button, and user input leaves
 * solely as KeyRebindAction.Rebind through onAction.
 */
@Composable
fun KeyRebindBody(
    isLoading: Boolean,
    event: Event,
    onAction: (KeyRebindAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The effect reruns only when event differs from its previous key, so recompositions with the
    // same event don't repeat the toast, and Event.None shows nothing.
    LaunchedEffect(event) {
        if (event is Event.Toast) {
            // formatArgs is spread as varargs into getString, which fills the resource's
            // placeholders before the short toast is shown.
            Toast.makeText(context, context.getString(event.resId, *event.formatArgs), Toast.LENGTH_SHORT).show()
        }
    }
    // spacedBy with CenterVertically puts 16 dp between the title, message and button and centers
    // the group inside the full-size column padded by 24 dp.
    Column(
        modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(
            text = productString(R.string.key_rebind_title),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground,
        )
        Text(
            text = productString(R.string.key_rebind_message),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onBackground,
        )
        // loading mirrors isLoading, which the view model sets true before the rebind and false
        // after it.
        AccentButton(
            text = productString(R.string.key_rebind_button),
            modifier = Modifier.fillMaxWidth(),
            loading = isLoading,
            onClick = { onAction(KeyRebindAction.Rebind) },
        )
    }
}
