/*
 * Navigation commands of the main screens, published by MainNavigator and carried out by the main
 * graph's command handler. NavigateToManageRouting is the Java class MainNavCommand$NavigateToManageRouting.
 */
package online.calsarex.client.android.main.navigation

import online.calsarex.client.android.navigation.NavCommand

abstract class MainNavCommand : NavCommand() {
    object NavToPayment : MainNavCommand()
    object LogOut : MainNavCommand()
    object OpenExitDialog : MainNavCommand()
    object Back : MainNavCommand()
    object OpenChangeServerDialog : MainNavCommand()
    object OpenPremiumAppliedNotification : MainNavCommand()
    object OpenPremiumAd : MainNavCommand()
    object OpenDailyLimitBanner : MainNavCommand()
    object OpenSubscriptionExpiredBanner : MainNavCommand()
    object NavigateToProfile : MainNavCommand()
}
