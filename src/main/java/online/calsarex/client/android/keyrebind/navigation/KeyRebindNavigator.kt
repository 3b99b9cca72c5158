/*
 * Route navigator of the key rebind graph: turns destinations into commands on a state flow that
 * the graph's handler (WriterJob classId 13) carries out and then resets to Idle.
 */
package online.calsarex.client.android.keyrebind.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination
import vpn.base.navigation.VpnnDestinations

class KeyRebindNavigator : RouteNavigator {
    @JvmField
    val _navCommandFlow = MutableStateFlow<NavCommand>(NavCommand.Idle)
    override val navCommandFlow: MutableStateFlow<NavCommand> get() = _navCommandFlow

    override fun navigateToRoute(destination: VpnnDestinations) {
        _navCommandFlow.value = when (destination) {
            MainGraph -> RebindNavCommand.NavToMain
            LoginGraph -> RebindNavCommand.NavigateToLogin
            RequestDeletedDestination.INSTANCE -> NavCommand.RequestDeleted
            else -> NavCommand.Idle
        }
    }
}
