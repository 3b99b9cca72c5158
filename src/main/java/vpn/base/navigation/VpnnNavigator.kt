/*
 * The app-wide navigator, one Koin single, handed to every navigation command handler.
 */
package vpn.base.navigation

class VpnnNavigator
