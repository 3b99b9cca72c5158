/*
 * Holds the activity in portrait while a payment screen (the paywall or its web page) is the
 * current destination, and gives the orientation back to the system when it is left.
 */
package online.calsarex.client.android.payment.navigation

import android.content.pm.ActivityInfo
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

@Composable
fun PaymentOrientationLock(navController: NavHostController) {
    val activity = LocalActivity.current ?: return
    val entry by navController.currentBackStackEntryAsState()
    val destination = entry?.destination
    val isPayment = destination != null &&
        (destination.hasRoute(PaymentDestination::class) || destination.hasRoute(WebViewDestination::class))
    LaunchedEffect(isPayment) {
        activity.requestedOrientation =
            if (isPayment) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
