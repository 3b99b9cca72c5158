/*
 * Renders a demo screen from its UI state, sends button taps as actions carrying a random integer,
 * and reacts to one-shot events. A separate helper turns the permission-request launcher into a
 * suspend function: it clears a shared result slot, launches the request, and suspends until the
 * launcher callback fills the slot.
 */
package vpn.demo.presentation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlin.random.Random
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import vpn.base.presentation.VpnnEvent

@Composable
fun DemoScreen(
    state: DemoUiState,
    event: VpnnEvent,
    onAction: (DemoAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Keyed on the event, so the effect restarts whenever a different event object arrives.
    LaunchedEffect(event) {
        when (event) {
            is DemoEvent.GoBack -> {

            }
        }

    }


    // The column is laid out with the caller's modifier.
    Column(modifier, Arrangement.Top, Alignment.Start) {
        Text(state.text)
        Button({
            onAction(DemoAction.ButtonAction(Random.nextInt()))
        }) {
            Text(state.text)
        }
    }
}

/**
 * Returns a suspend function that requests the given permission and waits for the user's answer.
 */
@Composable
fun rememberPermissionChecker(): suspend (String) -> Boolean {
    // Shared between the launcher callback and the suspend function; null means no answer has come
    // back yet.
    val result = remember { mutableStateOf<Boolean?>(null) }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            result.value = isGranted
        }
    )
    return remember<suspend (String) -> Boolean>(launcher) {
        { permission ->
            result.value = null
            // The result is cleared first so an answer from an earlier request is not returned.
            launcher.launch(permission)
            // Suspends until the callback writes a non-null answer, then returns it.
            snapshotFlow { result.value }.filterNotNull().first()
        }
    }
}
