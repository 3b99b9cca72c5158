/*
 * Nazarlink's key rebind screen, on the default key rebind view model.
 */
package online.calsarex.client.android.keyrebind.presentation.nazarlink

import androidx.compose.runtime.Composable
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.keyrebind.presentation.KeyRebindAction
import online.calsarex.client.android.keyrebind.presentation.KeyRebindBody
import online.calsarex.client.android.keyrebind.presentation.UiState

/**
 * Hands KeyRebindBody only the isLoading flag from the shared UiState, plus the current event and
 * the action callback, so no other UiState field can change what this screen draws.
 */
@Composable
fun NazarlinkKeyRebindScreen(state: UiState, event: Event, onAction: (KeyRebindAction) -> Unit) =
    KeyRebindBody(state.isLoading, event, onAction)
