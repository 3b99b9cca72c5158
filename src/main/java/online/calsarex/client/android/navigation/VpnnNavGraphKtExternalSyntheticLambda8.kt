/*
 * Recomposes a graph-level composable again by calling it with the captured navController and the
 * stored change flags. The flags are passed through Updater.updateChangedFlags with the low bit
 * set.
 */
package online.calsarex.client.android.navigation

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.core.os.NoticeHost
import androidx.navigation.NavHostController
import io.ktor.http.PaymentOrientationLock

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
        val composer = composerArg as GapComposer
        when (classId) {
            // The bit set with "or 1" is Compose's force flag, so the restarted call recomposes
            // instead of skipping.
            0 -> PaymentOrientationLock(navController, composer, Updater.updateChangedFlags(changedFlags or 1))
            1 -> PaymentOrientationLock(navController, composer, Updater.updateChangedFlags(changedFlags or 1))
            2 -> PaymentOrientationLock(navController, composer, Updater.updateChangedFlags(changedFlags or 1))
            else -> NoticeHost(navController, composer, Updater.updateChangedFlags(changedFlags or 1))
        }
        return Unit
    }
}
