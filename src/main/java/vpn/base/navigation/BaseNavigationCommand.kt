/*
 * Base class of the shared navigation commands; Back pops the current destination and is handled
 * by VpnnNavigationCommandHandler.handleBaseCommand.
 */
package vpn.base.navigation

abstract class BaseNavigationCommand : VpnnNavigationCommand {
    object Back : BaseNavigationCommand()
}
