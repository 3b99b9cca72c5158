/*
 * Decides what a tap on one segment does: it calls onReselect when enabled is set and the index
 * isn't 0, and otherwise selects the segment.
 */
package online.calsarex.client.android.uikit.view

class SegmentClickHandler(
    val enabled: Boolean,
    val index: Int,
    val onReselect: () -> Unit,
    val selectedIndex: Int,
    val onSelect: (Int, Segment) -> Unit,
    val segment: Segment,
) : () -> Unit {
    override fun invoke() {
        // With the flag set, every segment except the first only triggers onReselect.
        if (enabled && index != 0) {
            onReselect.invoke()
        } else if (selectedIndex != index) {
            onSelect.invoke(index, segment)
        }
    }
}
