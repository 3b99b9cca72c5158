/*
 * Commands the profile screen hands to CommonProfileVM.navigate that stay inside the view model:
 * switch to free mode, log out, export logs.
 */
package online.calsarex.client.android.profile.presentation.profile

import online.calsarex.client.android.navigation.NavCommand

sealed class CommonProfileCommand : NavCommand() {
    object SetFreeStatus : CommonProfileCommand()
    object Logout : CommonProfileCommand()
    object OnClickExportLogs : CommonProfileCommand()
}
