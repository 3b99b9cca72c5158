/*
 * Navigation commands of the change-server screen.
 */
package awg.feature.changeserver.navigation

import vpn.base.navigation.VpnnNavigationCommand

sealed interface ChangeServerNavCommand : VpnnNavigationCommand {
    object NavigateToMain : ChangeServerNavCommand
}
