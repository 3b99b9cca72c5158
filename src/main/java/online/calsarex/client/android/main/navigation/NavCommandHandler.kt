/*
 * Builds a DemoNavigationCommandHandler from the controller and the lazily resolved navigator,
 * then passes it the command currently held in navState. Variant 0 passes 1 as the handler's third
 * argument; any other variant passes 2.
 */
package online.calsarex.client.android.main.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope

import vpn.base.navigation.VpnnNavigationCommand
import vpn.base.navigation.VpnnNavigator
import vpn.demo.navigation.DemoNavigationCommandHandler

/**
 * navigator.value resolves the Lazy on the first call; later calls reuse the same instance.
 */
internal suspend fun CoroutineScope.handleNavCommand(
    navController: NavHostController,
    navigator: Lazy<VpnnNavigator>,
    navState: State<VpnnNavigationCommand>,
    variant: Int,
) {
    // For example, variant 0 gives 1; variants 1 and −3 both give 2.
    if (variant == 0) {
        DemoNavigationCommandHandler(
            navController,
            navigator.value,
            1
        ).handleCommand(
            navState.value
        )
    } else {
        DemoNavigationCommandHandler(
            navController,
            navigator.value,
            2
        ).handleCommand(
            navState.value
        )
    }
}
