/*
 * Re-runs SegmentedControl with the arguments captured at its first call, serving as a restart
 * callback the composer invokes to recompose that call alone.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import online.calsarex.client.android.uikit.compose.Updater.updateChangedFlags
import online.calsarex.client.android.uikit.compose.compose

class SegmentedControlContent(
    val segments: List<Segment>,
    val selectedIndex: Int,
    val enabled: Boolean,
    val cornerRadius: Dp,
    val modifier: Modifier,
    val onSelect: (Int, Segment) -> Unit,
    val onBlocked: () -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit of the first flag word is set before updateChangedFlags. The composer's
        // own changed value is ignored, and changedFlags2 is the defaults mask (bit 4: modifier).
        val argChangedFlags: Int = updateChangedFlags(changedFlags or 1)
        composer.compose(argChangedFlags) {
            SegmentedControl(
                segments,
                selectedIndex,
                enabled,
                cornerRadius,
                if (changedFlags2 and 16 != 0) Modifier else modifier,
                onSelect,
                onBlocked,
            )
        }
    }
}
