@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Composable lambda that draws the inner content of one onboarding screen, picked by variant, and
 * passes the same state, focusRequester, onAction and modifier to each. The secondary constructor
 * takes its arguments in a different order and fixes variant to 2, so it always draws Peremen
 * content.
 */
package online.calsarex.client.android.onboarding.golos

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.nazarlink.NazarlinkOnboardingScreenContent
import online.calsarex.client.android.onboarding.peremen.PeremenOnboardingScreenContent
import online.calsarex.client.android.onboarding.vpneko.VPNekoOnboardingScreenContent
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose

internal class GolosOnboardingLambda4(
    val state: CommonOnboardingScreenState,
    val focusRequester: FocusRequester,
    val onAction: (FirstAction) -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val variant: Int,
) : (GapComposer, Int) -> Unit {
    constructor(
        focusRequester: FocusRequester,
        onAction: (FirstAction) -> Unit,
        modifier: Modifier,
        state: CommonOnboardingScreenState,
        changed: Int,
    ) : this(state, focusRequester, onAction, modifier, changed, variant = 2)

    override fun invoke(composer: GapComposer, force: Int) {
        // Variant 0 is Golos, 1 is Nazarlink and 2 is Peremen. Any other value, including
        // negatives, draws VPNeko.
        when (variant) {
               // changed or 1 sets the lowest bit of the stored flags before updateChangedFlags,
               // so a stored 0 becomes 1. The force argument is not consulted.
               0 -> composer.compose(Updater.updateChangedFlags(changed or 1)) { GolosOnboardingScreenContent(modifier = modifier, focusRequester = focusRequester, onAction = onAction, state = state) }

               1 -> composer.compose(Updater.updateChangedFlags(changed or 1)) { NazarlinkOnboardingScreenContent(modifier = modifier, focusRequester = focusRequester, onAction = onAction, state = state) }

               2 -> composer.compose(Updater.updateChangedFlags(changed or 1)) { PeremenOnboardingScreenContent(modifier = modifier, focusRequester = focusRequester, onAction = onAction, state = state) }

               else -> composer.compose(Updater.updateChangedFlags(changed or 1)) { VPNekoOnboardingScreenContent(modifier = modifier, focusRequester = focusRequester, onAction = onAction, state = state) }
           }
    }
}
