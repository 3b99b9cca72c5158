/*
 * Recomposes a graph-level composable again by calling it with the captured navController and the
 * stored change flags. The flags are passed through Updater.updateChangedFlags with the low bit
 * set.
 */
package online.calsarex.client.android.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import awg.feature.notice.presentation.NoticeHost
import online.calsarex.client.android.payment.navigation.PaymentOrientationLock
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose

// Recomposition restarters for graph-level composables, selected by classId.
class VpnnNavGraphKtExternalSyntheticLambda8(
    val navController: NavHostController,
    val changedFlags: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * classId 0, 1 and 2 all call PaymentOrientationLock the same way, and any other value calls
     * NoticeHost. changed is ignored.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as Composer
        when (classId) {
            // The bit set with "or 1" is Compose's force flag, so the restarted call recomposes
            // instead of skipping.
            0 -> composer.compose(Updater.updateChangedFlags(changedFlags or 1)) { PaymentOrientationLock(navController) }
            1 -> composer.compose(Updater.updateChangedFlags(changedFlags or 1)) { PaymentOrientationLock(navController) }
            2 -> composer.compose(Updater.updateChangedFlags(changedFlags or 1)) { PaymentOrientationLock(navController) }
            else -> composer.compose(Updater.updateChangedFlags(changedFlags or 1)) { NoticeHost(navController) }
        }
        return Unit
    }
}
