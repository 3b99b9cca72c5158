/*
 * The support screens' navigator, one Koin single shared by their view models: it publishes the
 * latest navigation command on a state flow that the support graph collects; the handler resets
 * it to Idle once carried out.
 */
package online.calsarex.client.android.support.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import online.calsarex.client.android.navigation.NavCommand

class SupportNavigator {
    val _navCommandFlow = MutableStateFlow<NavCommand>(NavCommand.Idle)
    val navCommandFlow: StateFlow<NavCommand> = _navCommandFlow

    fun sendNavigationCommand(command: NavCommand) {
        _navCommandFlow.value = command
    }

    fun navigate(command: NavCommand) = sendNavigationCommand(command)

    fun navigateBack() = sendNavigationCommand(NavCommand.Back)
}
