/*
 * Tap action that calls onSelect with selectedIndex and this segment when enabled is false and
 * index differs from selectedIndex; otherwise it calls onReselect.
 */
package online.calsarex.client.android.uikit.view

class SegmentReselectHandler(
    val enabled: Boolean,
    val index: Int,
    val selectedIndex: Int,
    val onSelect: (Int, Segment) -> Unit,
    val segment: Segment,
    val onReselect: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!enabled && index != selectedIndex) {
            onSelect.invoke(selectedIndex, segment)
        } else {
            onReselect.invoke()
        }
    }
}
