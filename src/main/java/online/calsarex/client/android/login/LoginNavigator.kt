/*
 * The login screens' navigator, one Koin binding shared by all login view models: it publishes the
 * latest navigation command on a state flow that the login graph collects and hands to its
 * command handler.
 */
package online.calsarex.client.android.login

import kotlinx.coroutines.flow.MutableStateFlow

import online.calsarex.client.android.navigation.NavCommand

import vpn.base.navigation.VpnnNavigationCommand

class LoginNavigator {
    val navCommandFlow = MutableStateFlow<VpnnNavigationCommand>(NavCommand.Idle)

    fun sendNavigationCommand(command: VpnnNavigationCommand) {
        navCommandFlow.value = command
    }
}
