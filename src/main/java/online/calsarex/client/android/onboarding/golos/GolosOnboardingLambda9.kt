@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Composable lambda that draws PageTitle for the stored resource id, with the lowest bit of
 * changed set.
 */
package online.calsarex.client.android.onboarding.golos

import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose

internal class GolosOnboardingLambda9(
    val resId: Int,
    val changed: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, force: Int) {
        composer.compose(Updater.updateChangedFlags(changed or 1)) { PageTitle(resId) }
    }
}
