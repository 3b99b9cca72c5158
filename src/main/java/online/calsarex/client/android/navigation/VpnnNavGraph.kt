/*
 * The app's navigation host: the root graph (NavGraphAction ROOT_GRAPH) with every nested graph,
 * screen and dialog, plus the graph-level payment orientation lock and notice host.
 */
package online.calsarex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import awg.feature.notice.presentation.NoticeHost
import online.calsarex.client.android.payment.navigation.PaymentOrientationLock
import vpn.base.navigation.VpnnDestinations
import vpn.demo.navigation.NavGraphAction

@Composable
fun VpnnNavGraph(
    navController: NavHostController,
    startDestination: VpnnDestinations,
    modifier: Modifier,
) {
    NavHost(navController, startDestination, modifier) {
        NavGraphAction(navController, NavGraphAction.ROOT_GRAPH)(this)
    }
    PaymentOrientationLock(navController)
    NoticeHost(navController)
}
