/*
 * Re-runs SegmentedControl with the arguments captured at its first call, serving as a restart
 * callback the composer invokes to recompose that call alone.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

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
        // own changed value is ignored, and changedFlags2 is passed through unchanged.
        val argChangedFlags: Int = updateChangedFlags(changedFlags or 1)
        SegmentedControl(
            segments,
            selectedIndex,
            enabled,
            cornerRadius,
            modifier,
            onSelect,
            onBlocked,
            composer,
            argChangedFlags,
            changedFlags2,
        )
    }
}
