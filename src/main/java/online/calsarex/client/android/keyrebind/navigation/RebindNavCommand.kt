/*
 * Navigation commands of the key rebind screens: on to the main graph once the key is bound, or
 * to login.
 */
package online.calsarex.client.android.keyrebind.navigation

import online.calsarex.client.android.navigation.NavCommand

sealed class RebindNavCommand : NavCommand() {
    data object NavToMain : RebindNavCommand()
    data object NavigateToLogin : RebindNavCommand()
}
