/*
 * Builds the body of a Compose lifecycle start/stop effect. On start it sends an OnStart action
 * carrying the activity. It then registers an onStopOrDispose block, which runs when the lifecycle
 * stops or the effect leaves composition.
 */
package online.calsarex.client.android.main.vpneko

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.profile.presentation.profile.`ProfileAction$OnStart`

// The variant picks which screen's start effect is built; the last one reports to the profile screen.
fun VPNekoMainScreenStartEffect(
    onAction: (Any) -> Unit,
    activity: SingleActivity,
    variant: Int,
): LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult = {
    when (variant) {
        // Variants 0, 1 and 2 behave the same: MainAction.OnStart on start, and MainAction.OnStop
        // on stop or dispose.
        0 -> {
            onAction(MainAction.OnStart(activity))
            onStopOrDispose {
                onAction(MainAction.OnStop)
            }
        }
        1 -> {
            onAction(MainAction.OnStart(activity))
            onStopOrDispose {
                onAction(MainAction.OnStop)
            }
        }
        2 -> {
            onAction(MainAction.OnStart(activity))
            onStopOrDispose {
                onAction(MainAction.OnStop)
            }
        }
        else -> {
            onAction(`ProfileAction$OnStart`(activity))
            // The effect body must return the result of onStopOrDispose, so it is called even with
            // an empty block; this variant sends nothing on stop.
            onStopOrDispose {
            }
        }
    }
}
