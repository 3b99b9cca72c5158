/*
 * Restarts VpnModeCard with its captured arguments when Compose recomposes that scope.
 */
package online.calsarex.client.android.main.presentation.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import online.calsarex.client.android.uikit.compose.Updater.updateChangedFlags
import online.calsarex.client.android.uikit.compose.compose

// Restart lambda that calls VpnModeCard again with its captured arguments.
class VpnModeSelectorLambda5(
    val title: String,
    val subtitle: String,
    val selected: Boolean,
    val onClick: () -> Unit,
    val content: @Composable () -> Unit,
    val flags: Int,
    val flags2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // OR-ing 1 into flags sets the force bit, so the restarted VpnModeCard runs its body
        // instead of skipping.
        composer.compose(updateChangedFlags(flags or 1)) { VpnModeCard(title, subtitle, selected, onClick, content) }
    }
}
