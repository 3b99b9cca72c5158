/*
 * Carries out navigation commands on a NavHostController. Feature handlers override handleCommand
 * for their own commands and pass the shared ones to handleBaseCommand.
 */
package vpn.base.navigation

import androidx.navigation.NavHostController

open class VpnnNavigationCommandHandler(
    val navController: NavHostController,
    val navigator: VpnnNavigator,
) {
    open fun handleCommand(command: VpnnNavigationCommand) {}

    fun handleBaseCommand(command: VpnnNavigationCommand) {
        if (command == BaseNavigationCommand.Back) navController.popBackStack()
    }
}
