/*
 * Carries out the onboarding navigator's commands on the nav controller: the next onboarding
 * screen, FAQ, login, main and the Telegram channel and bot dialogs. A handled command is then
 * swapped for Idle, so a newer command already published stays in place.
 */
package online.calsarex.client.android.onboarding

import androidx.navigation.NavHostController
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.navigation.navigateToFaq
import online.calsarex.client.android.navigation.openTgBotDialog
import online.calsarex.client.android.navigation.openTgChannelDialog

class OnboardingNavHandler(
    val navController: NavHostController,
    val navigator: OnboardingNavigator,
) {

    // The ULTA first screen, Peremen, Nazarlink and Golos: the only ones with a next screen.
    fun handleFirstCommand(command: NavCommand) {
        if (command is OnboardingNavCommand.NavToNextScreen) {
            navController.navigate(OnboardingSecondDestination.INSTANCE)
            navigator.navCommandFlow.compareAndSet(command, NavCommand.Idle)
        } else {
            handleMagicCommand(command)
        }
    }

    // The default, VPNeko and Sotka screens.
    fun handleMagicCommand(command: NavCommand) {
        when (command) {
            is NavCommand.NavigateToSupportFaqScreen -> navController.navigateToFaq()
            // Login and main start a new back stack, so back cannot return to onboarding.
            is OnboardingNavCommand.NavToLogin -> navController.navigate(LoginGraph) { popUpTo(0) }
            is OnboardingNavCommand.NavToMain -> navController.navigate(MainGraph) { popUpTo(0) }
            is NavCommand.OpenTgChannel -> navController.openTgChannelDialog(command.channel)
            is NavCommand.OpenTgBot -> navController.openTgBotDialog(command.bot, command.payload)
            else -> return
        }
        navigator.navCommandFlow.compareAndSet(command, NavCommand.Idle)
    }
}
