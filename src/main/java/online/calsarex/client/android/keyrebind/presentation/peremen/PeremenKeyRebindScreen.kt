/*
 * Peremen's key rebind screen.
 */
package online.calsarex.client.android.keyrebind.presentation.peremen

import androidx.compose.runtime.Composable
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.keyrebind.presentation.KeyRebindAction
import online.calsarex.client.android.keyrebind.presentation.KeyRebindBody

/**
 * Takes Peremen's own state type but passes on only isLoading, the event and onAction, so it draws
 * the same KeyRebindBody as the Nazarlink screen.
 */
@Composable
fun PeremenKeyRebindScreen(state: PeremenKeyRebindScreenState, event: Event, onAction: (KeyRebindAction) -> Unit) =
    KeyRebindBody(state.isLoading, event, onAction)
