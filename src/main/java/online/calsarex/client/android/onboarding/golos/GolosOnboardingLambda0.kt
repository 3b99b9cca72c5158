@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Composable lambda that renders one of five onboarding screens, chosen by variant, using the
 * composer it is given. Every screen receives the same state and onAction. Only Sotka also gets a
 * plain Modifier.
 */
package online.calsarex.client.android.onboarding.golos

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier

import online.calsarex.client.android.onboarding.CommonOnboardingScreenState
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.nazarlink.NazarlinkOnboardingScreen
import online.calsarex.client.android.onboarding.peremen.PeremenOnboardingScreen
import online.calsarex.client.android.onboarding.sotka.SotkaOnboardingScreen
import online.calsarex.client.android.onboarding.vpneko.VPNekoOnboardingScreen
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose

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
               0 -> composer.compose(Updater.updateChangedFlags(9)) { GolosOnboardingScreen(state, onAction) }

               1 -> composer.compose(Updater.updateChangedFlags(9)) { NazarlinkOnboardingScreen(state, onAction) }

               2 -> composer.compose(Updater.updateChangedFlags(9)) { PeremenOnboardingScreen(state, onAction) }

               3 -> composer.compose(Updater.updateChangedFlags(9)) { SotkaOnboardingScreen(state, onAction, modifier = Modifier) }

               else -> composer.compose(Updater.updateChangedFlags(9)) { VPNekoOnboardingScreen(state, onAction) }
           }
    }
}
