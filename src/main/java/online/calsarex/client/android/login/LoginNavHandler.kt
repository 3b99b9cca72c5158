/*
 * Carries out the login navigator's commands on the nav controller: main, paywall, the code and
 * e-mail screens, back, the update and key-rebind screens, FAQ and the Telegram dialogs. A handled
 * command is then swapped for Idle, so a newer command already published stays in place.
 */
package online.calsarex.client.android.login

import androidx.navigation.NavHostController
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.PaymentGraph
import online.calsarex.client.android.navigation.navigateToFaq
import online.calsarex.client.android.navigation.navigateToUpdateScreen
import online.calsarex.client.android.navigation.openTgBotDialog
import online.calsarex.client.android.navigation.openTgChannelDialog
import vpn.base.navigation.VpnnNavigationCommand

class LoginNavHandler(
    val navController: NavHostController,
    val navigator: LoginNavigator,
) {

    fun handleCommand(command: VpnnNavigationCommand) {
        when (command) {
            // Main starts a new back stack, so back cannot return to login.
            is LoginNavCommand.NavToMain -> navController.navigate(MainGraph) { popUpTo(0) }
            is LoginNavCommand.NavToPayment -> navController.navigate(PaymentGraph)
            is LoginNavCommand.NavToCode -> navController.navigate(EnterCodeDestination(command.email, command.loginFlowType))
            is LoginNavCommand.NavToEmail -> navController.navigate(EnterEmailDestination())
            is NavCommand.Back -> navController.popBackStack()
            is NavCommand.AppUpdate -> navController.navigateToUpdateScreen(command.updateLink)
            is NavCommand.KeyRebind -> navController.navigate(KeyRebindGraph)
            is NavCommand.NavigateToSupportFaqScreen -> navController.navigateToFaq()
            is NavCommand.OpenTgChannel -> navController.openTgChannelDialog(command.channel)
            is NavCommand.OpenTgBot -> navController.openTgBotDialog(command.bot, command.payload)
            else -> return
        }
        navigator.navCommandFlow.compareAndSet(command, NavCommand.Idle)
    }
}
