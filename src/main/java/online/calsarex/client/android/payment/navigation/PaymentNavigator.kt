/*
 * The payment screens' navigator, one Koin single: it publishes the latest navigation command on
 * a state flow that the payment graph collects; the handler resets it to Idle once carried out.
 */
package online.calsarex.client.android.payment.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import online.calsarex.client.android.navigation.NavCommand

class PaymentNavigator {
    val _navCommandFlow = MutableStateFlow<NavCommand>(NavCommand.Idle)
    val navCommandFlow: StateFlow<NavCommand> = _navCommandFlow

    fun sendNavigationCommand(command: NavCommand) {
        _navCommandFlow.value = command
    }
}
