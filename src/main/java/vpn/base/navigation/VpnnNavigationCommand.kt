/*
 * Marker type of a navigation command that a view model publishes and a command handler carries
 * out on the NavHostController.
 */
package vpn.base.navigation

interface VpnnNavigationCommand
