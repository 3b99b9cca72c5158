@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Replays HeaderIconButton with the stored icon resource and click handler whenever Compose
 * invokes it again.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater.updateChangedFlags
import online.calsarex.client.android.uikit.compose.compose

/** Recomposition callback that re-runs [HeaderIconButton] with the captured arguments. */
class GolosLogoHeaderLambda2(
    val iconRes: Int,
    val onClick: Function0<Unit>,
    val changed: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        // Builds the mask from the stored changed with bit 0 set, e.g. 4 becomes 5; the
        // changedFlags argument is not used.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        composer.compose(updateChangedFlags) { HeaderIconButton(iconRes, onClick) }
    }
}
