/*
 * The Golos segmented control that SegmentedForegroundLambda (kind 1) draws: the segments of the
 * list in the shared rounded row; a tap selects by index, a blocked one calls onBlocked.
 */
package online.calsarex.client.android.main.golos

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.uikit.view.Segment
import online.calsarex.client.android.uikit.view.SegmentedControl

@Composable
fun GolosSegmentedControl(items: List<*>, selectedIndex: Int, enabled: Boolean, onSelect: (Int) -> Unit, onBlocked: () -> Unit, modifier: Modifier) =
    SegmentedControl(items.filterIsInstance<Segment>(), selectedIndex, enabled, 12.dp, modifier, { index, _ -> onSelect(index) }, onBlocked)
