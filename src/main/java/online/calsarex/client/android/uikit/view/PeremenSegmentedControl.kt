/*
 * The Peremen segmented control: the segments in one rounded row of 14 dp cells, drawn by the
 * row body of SegmentRowContent.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The selected segment takes the primary colour and a focused one a border; a blocked one calls onBlocked. */
@Composable
fun PeremenSegmentedControl(
    segments: List<Segment>,
    selectedIndex: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onSelect: (Int, Segment) -> Unit,
    onBlocked: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Surface(modifier, shape = RoundedCornerShape(18.dp), color = colors.tertiaryContainer) {
        SegmentRowContent(
            segments, colors.secondary, selectedIndex, colors.primary, 14.dp, enabled, onBlocked, onSelect,
            colors.onPrimary, colors.onTertiaryContainer,
        ).invoke(currentComposer, 0)
    }
}
