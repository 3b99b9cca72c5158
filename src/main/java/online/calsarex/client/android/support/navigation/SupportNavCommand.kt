/*
 * Navigation commands of the support screens, carried out by the support graph's command handler.
 */
package online.calsarex.client.android.support.navigation

import online.calsarex.client.android.navigation.NavCommand

sealed class SupportNavCommand : NavCommand() {
    data class NavigateToRequestSupport(val isTV: Boolean) : SupportNavCommand()
    object NavigateToPayment : SupportNavCommand()
    object NavigateToChangeServer : SupportNavCommand()
    data class NavigateToSupportWebScreen(val url: String) : SupportNavCommand()
}
