/*
 * Navigation command of the request-deleted dialog: the session is cleared, go to login.
 */
package online.calsarex.client.android.requestdeleted.navigation

import vpn.base.navigation.VpnnNavigationCommand

sealed class RequestDeletedNavCommand : VpnnNavigationCommand {
    data object NavigateToLogin : RequestDeletedNavCommand()
}
