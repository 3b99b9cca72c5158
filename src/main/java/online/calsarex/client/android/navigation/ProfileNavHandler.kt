/*
 * Carries out the profile navigator's commands on the nav controller: back to main, tech support
 * and login after a logout. A handled command is then swapped for Idle, so a newer command already
 * published stays in place.
 */
package online.calsarex.client.android.navigation

import androidx.navigation.NavHostController
import online.calsarex.client.android.profile.navigation.ProfileNavCommand
import online.calsarex.client.android.profile.navigation.ProfileNavigator

class ProfileNavHandler(
    val navController: NavHostController,
    val navigator: ProfileNavigator,
) {

    fun handleCommand(command: NavCommand) {
        when (command) {
            is NavCommand.Back -> navController.popBackStack()
            is ProfileNavCommand.NavigateToSupport -> navController.navigate(SupportGraph)
            // Login starts a new back stack, so back cannot return to the profile.
            is ProfileNavCommand.NavigateToLogin -> navController.navigate(LoginGraph) { popUpTo(0) }
            else -> return
        }
        navigator._navCommandFlow.compareAndSet(command, NavCommand.Idle)
    }
}
