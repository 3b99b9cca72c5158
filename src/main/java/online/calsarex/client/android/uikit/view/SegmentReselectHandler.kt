/*
 * Tap action that calls onSelect with this segment's index and the segment when the control is
 * not locked and the segment is not the selected one; otherwise it calls onReselect.
 */
package online.calsarex.client.android.uikit.view

class SegmentReselectHandler(
    val locked: Boolean,
    val selectedIndex: Int,
    val index: Int,
    val onSelect: (Int, Segment) -> Unit,
    val segment: Segment,
    val onReselect: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!locked && index != selectedIndex) {
            onSelect.invoke(index, segment)
        } else {
            onReselect.invoke()
        }
    }
}
