/*
 * The navigation effect the graph launches for the routing and settings screens: it hands the
 * command held in navState to handleNavCommand with the controller, the lazily resolved navigator
 * and the variant given at construction; before the view model's first command there is nothing
 * to do. It is run as a suspend block with a CoroutineScope receiver (the form LaunchedEffect takes).
 */
package online.calsarex.client.android.main.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope

import vpn.base.navigation.VpnnNavigationCommand
import vpn.base.navigation.VpnnNavigator

class MainGraphLambda(
    private val navController: NavHostController,
    private val navigator: Lazy<VpnnNavigator>,
    private val navState: State<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend CoroutineScope.() -> Unit = {
            if (navState.value != null) handleNavCommand(navController, navigator, navState as State<VpnnNavigationCommand>, variant)
        }
        return block.startCoroutineUninterceptedOrReturn(scope, completion)
    }
}
