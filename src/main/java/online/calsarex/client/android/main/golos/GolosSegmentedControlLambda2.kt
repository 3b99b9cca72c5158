/*
 * Handles a click on one segment: a locked segment calls onLockedClick, and an unlocked one calls
 * onSelect(index) only when it is not already selected.
 */
package online.calsarex.client.android.main.golos

class GolosSegmentedControlLambda2(
    private val isLocked: Boolean,
    private val onLockedClick: Function0<Unit>,
    private val selectedIndex: Int,
    private val index: Int,
    private val onSelect: Function1<Int, Unit>,
) : Function0<Unit> {
    override fun invoke() {
        if (isLocked) {
            onLockedClick()
        } else if (selectedIndex != index) {
            onSelect(index)
        }
    }
}
