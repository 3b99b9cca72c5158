/*
 * The navigation callbacks the graph's screen and dialog bodies hand to their screens, chosen by
 * classId: closing a banner, dialog or screen pops it; the buy buttons of the premium, daily-limit
 * and subscription banners open the payment graph; the disconnect button of the support warning
 * brings the tunnel down and opens the FAQ.
 */
package online.calsarex.client.android.navigation

import androidx.navigation.NavHostController
import online.calsarex.client.android.support.navigation.SupportFaqDestination
import online.calsarex.client.android.tunnel.TunnelManager
import org.koin.java.KoinJavaComponent
import vpn.core.tunnel.VpnTunnelState

class NavControllerExternalSyntheticLambda0(
    private val navController: NavHostController,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            3, 5, 8, 10 -> navController.navigate(PaymentGraph) { popUpTo(MainGraph) }
            13 -> {
                KoinJavaComponent.get<TunnelManager>(TunnelManager::class.java).setState(VpnTunnelState.DOWN, null)
                navController.popBackStack()
                navController.navigate(SupportFaqDestination.INSTANCE)
            }
            // 2, 4, 6, 7, 9, 11, 12, 14, 15, 16: close.
            else -> navController.popBackStack()
        }
    }
}
