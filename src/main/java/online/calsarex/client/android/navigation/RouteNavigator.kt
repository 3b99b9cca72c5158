/*
 * A feature navigator: turns a requested destination into a NavCommand and publishes it on
 * navCommandFlow, which the feature's graph collects and hands to its command handler.
 */
package online.calsarex.client.android.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import vpn.base.navigation.VpnnDestinations

interface RouteNavigator {
    val navCommandFlow: MutableStateFlow<NavCommand>

    fun navigateToRoute(destination: VpnnDestinations)
}
