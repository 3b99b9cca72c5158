/*
 * Navigation commands shared by the feature navigators: a navigator publishes one on its command
 * flow and the graph's command handler carries it out, then resets the flow to Idle. Feature
 * command sets (MainNavCommand, ...) extend this class.
 */
package online.calsarex.client.android.navigation

import vpn.base.navigation.VpnnNavigationCommand

abstract class NavCommand : VpnnNavigationCommand {
    object Idle : NavCommand()
    object Back : NavCommand()
    data class AppUpdate(@JvmField val updateLink: String) : NavCommand()
    data class OpenTgBot(@JvmField val bot: String, @JvmField val payload: String) : NavCommand()
    data class OpenTgChannel(@JvmField val channel: String) : NavCommand()
    object KeyRebind : NavCommand()
    object RequestDeleted : NavCommand()
    object OpenAppReviewSheet : NavCommand()
    object NavigateToSupportFaqScreen : NavCommand()
    object NavigateToSupportUpsaleScreen : NavCommand()
    object NavigateToSupportWarningDialog : NavCommand()
}
