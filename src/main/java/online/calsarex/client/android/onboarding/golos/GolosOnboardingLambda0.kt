/*
 * Composable lambda that renders one of five onboarding screens, chosen by variant, using the
 * composer it is given. Every screen receives the same state and onAction. Only Sotka also gets a
 * plain Modifier.
 */
package online.calsarex.client.android.onboarding.golos

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.sotka.SotkaOnboardingScreen
import online.calsarex.client.android.onboarding.vpneko.VPNekoOnboardingScreen

internal class GolosOnboardingLambda0(
    val state: CommonOnboardingScreenState,
    val onAction: (FirstAction) -> Unit,
    changed: Int,
    val variant: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, force: Int) {
        // Variants 0 to 3 map to Golos, Nazarlink, Peremen and Sotka. Any other value, including
        // negative ones, renders VPNeko.
        when (variant) {
               // Every branch passes the same flag value 9 through updateChangedFlags.
               0 -> GolosOnboardingScreen(state, onAction, `$composer` = composer, `$changed` = Updater.updateChangedFlags(9))

               1 -> NazarlinkOnboardingScreen(state, onAction, `$composer` = composer, `$changed` = Updater.updateChangedFlags(9))

               2 -> PeremenOnboardingScreen(state, onAction, `$composer` = composer, `$changed` = Updater.updateChangedFlags(9))

               3 -> SotkaOnboardingScreen(state, onAction, modifier = Modifier, `$composer` = composer, `$changed` = Updater.updateChangedFlags(9))

               else -> VPNekoOnboardingScreen(state, onAction, `$composer` = composer, `$changed` = Updater.updateChangedFlags(9))
           }
    }
}
