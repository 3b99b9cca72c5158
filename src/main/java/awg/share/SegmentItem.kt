/*
 * One segment of the Golos segmented control: a rounded clickable surface, filled with the primary
 * colour when selected, holding the segment label (GolosSegmentedControlLambda4: optional lock
 * icon and the title) in the matching content colour.
 */
package awg.share

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.main.golos.GolosSegmentedControlLambda4

@Composable
fun SegmentItem(title: String, selected: Boolean, locked: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val colors = MaterialTheme.colorScheme
    Surface(
        onClick,
        modifier,
        shape = RoundedCornerShape(12.dp),
        color = if (selected) colors.primary else Color.Transparent,
    ) {
        val textColor = if (selected) colors.onPrimary else colors.onSurface
        GolosSegmentedControlLambda4(title, textColor.value.toLong(), locked).invoke(currentComposer, 0)
    }
}
