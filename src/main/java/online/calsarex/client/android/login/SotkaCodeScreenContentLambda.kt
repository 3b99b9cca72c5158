@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Composable content callback that draws SotkaCodeScreen for kind 0 and EnterMagicCodeScreen for
 * any other kind. Both screens receive the captured state, event, modifier and action callback.
 */
package online.calsarex.client.android.login

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier

import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose

import online.calsarex.client.android.core.Event

class SotkaCodeScreenContentLambda(
    private val state: MagicCodeState,
    private val event: Event?,
    private val modifier: Modifier?,
    private val function: (Any) -> Unit,
    changed: Int,
    private val kind: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // The flags passed to the screen come from the fixed value 65 run through
        // Updater.updateChangedFlags, not from the changed argument of invoke.
        val updateChangedFlags = Updater.updateChangedFlags(65)
        when (kind) {
            0 -> {
                composer.compose(updateChangedFlags) { SotkaCodeScreen(state, event, function, modifier ?: Modifier) }
            }

            else -> {
                composer.compose(updateChangedFlags) { EnterMagicCodeScreen(state, event, function, modifier ?: Modifier) }
            }
        }
    }
}
