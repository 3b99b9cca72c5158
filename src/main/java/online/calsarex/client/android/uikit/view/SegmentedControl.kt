/*
 * The segmented control: the segments in one rounded row, drawn by SegmentRowContent.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The segments in one rounded row (SegmentRowContent); the selected one takes the primary colour
 * and a focused one a border.
 */
@Composable
fun SegmentedControl(
    segments: List<Segment>,
    selectedIndex: Int,
    enabled: Boolean,
    cornerRadius: Dp,
    modifier: Modifier = Modifier,
    onSelect: (Int, Segment) -> Unit,
    onBlocked: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Surface(modifier, shape = RoundedCornerShape(cornerRadius), color = colors.tertiaryContainer) {
        SegmentRowContent(
            segments, colors.secondary, selectedIndex, colors.primary, cornerRadius, enabled, onBlocked, onSelect,
            colors.onPrimary, colors.onTertiaryContainer,
        ).invoke(currentComposer, 0)
    }
}
