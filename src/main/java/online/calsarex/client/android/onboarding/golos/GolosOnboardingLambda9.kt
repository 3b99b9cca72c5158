/*
 * Composable lambda that draws PageTitle for the stored resource id, with the lowest bit of
 * changed set.
 */
package online.calsarex.client.android.onboarding.golos

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

internal class GolosOnboardingLambda9(
    val resId: Int,
    val changed: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, force: Int) {
        PageTitle(resId, composer, Updater.updateChangedFlags(changed or 1))
    }
}
