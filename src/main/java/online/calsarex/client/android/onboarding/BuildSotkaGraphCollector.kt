/*
 * Reacts to view-model effects by calling the activity. Only CommonOnboardingEffect.OpenKeyBot
 * calls openKeyBot; every other effect is silently ignored.
 */
package online.calsarex.client.android.onboarding

import kotlinx.coroutines.flow.FlowCollector
import online.calsarex.client.android.SingleActivity
import vpn.base.presentation.VpnnEffect

internal class BuildSotkaGraphCollector(
    private val activity: SingleActivity
) : FlowCollector<VpnnEffect> {
    override suspend fun emit(value: VpnnEffect) {
        if (value is `CommonOnboardingEffect$OpenKeyBot`) {
            activity.openKeyBot()
        }
    }
}
