/*
 * Turns navigation destinations into commands and publishes the latest one on a state flow that
 * the screen collects. navigateToRoute tests its argument in a fixed order. Destination types that
 * carry data are matched with instanceof, and their fields are copied into a new command. The
 * remaining destinations are matched with equals against their singleton INSTANCE values.
 * Main-screen targets map to MainNavCommand objects, shared targets map to NavCommand objects, and
 * anything unmatched resets the flow to NavCommand.Idle. getNavCommandFlow hands out this same
 * flow, so callers read commands only through it.
 */
package online.calsarex.client.android.main.navigation;

import awg.feature.changeserver.navigation.ChangeServerDestination;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import online.calsarex.client.android.appreview.navigation.AppReviewDestination;
import online.calsarex.client.android.managerouting.navigation.ManageRoutingDestination;
import online.calsarex.client.android.navigation.AppUpdateDestination;
import online.calsarex.client.android.navigation.KeyRebindGraph;
import online.calsarex.client.android.navigation.LoginGraph;
import online.calsarex.client.android.navigation.NavCommand;
import online.calsarex.client.android.navigation.NavCommand.AppUpdate;
import online.calsarex.client.android.navigation.NavCommand.Idle;
import online.calsarex.client.android.navigation.NavCommand.KeyRebind;
import online.calsarex.client.android.navigation.NavCommand.NavigateToSupportFaqScreen;
import online.calsarex.client.android.navigation.NavCommand.NavigateToSupportUpsaleScreen;
import online.calsarex.client.android.navigation.NavCommand.NavigateToSupportWarningDialog;
import online.calsarex.client.android.navigation.NavCommand.OpenAppReviewSheet;
import online.calsarex.client.android.navigation.NavCommand.OpenTgBot;
import online.calsarex.client.android.navigation.NavCommand.OpenTgChannel;
import online.calsarex.client.android.navigation.NavCommand.RequestDeleted;
import online.calsarex.client.android.navigation.NavigateBack;
import online.calsarex.client.android.navigation.RouteNavigator;
import online.calsarex.client.android.navigation.TgBotDestination;
import online.calsarex.client.android.navigation.TgChannelDestination;
import online.calsarex.client.android.payment.navigation.PaymentDestination;
import online.calsarex.client.android.profile.navigation.ProfileDestination;
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination;
import online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination;
import online.calsarex.client.android.support.navigation.SupportFaqDestination;
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination;

import vpn.base.navigation.VpnnDestinations;

public final class MainNavigator implements RouteNavigator {
    /**
     * Starts at NavCommand.Idle. As a state flow it keeps only the latest value and skips a write
     * equal to the current one, so sending the same singleton command twice in a row produces a
     * single emission.
     */
    public final MutableStateFlow<NavCommand> navCommandFlow = StateFlowKt.MutableStateFlow(NavCommand.Idle.INSTANCE);

    @Override
    public final MutableStateFlow<NavCommand> getNavCommandFlow() {
        return this.navCommandFlow;
    }

    @Override
    public final void navigateToRoute(VpnnDestinations vpnnDestinations) {
        NavCommand navCommand;
        // A null destination fails this instanceof test and then throws NullPointerException at
        // the first equals call. ManageRoutingDestination is matched by type, so any instance of
        // it maps to the same command.
        if (vpnnDestinations instanceof ManageRoutingDestination) {
            navCommand = MainNavCommand$NavigateToManageRouting.INSTANCE;
        } else if (vpnnDestinations.equals(PaymentDestination.INSTANCE)) {
            navCommand = MainNavCommand.NavToPayment.INSTANCE;
        } else if (vpnnDestinations.equals(LoginGraph.INSTANCE)) {
            navCommand = MainNavCommand.LogOut.INSTANCE;
        } else if (vpnnDestinations.equals(ExitDialogDestination.INSTANCE)) {
            navCommand = MainNavCommand.OpenExitDialog.INSTANCE;
        } else if (vpnnDestinations.equals(NavigateBack.INSTANCE)) {
            navCommand = MainNavCommand.Back.INSTANCE;
        } else if (vpnnDestinations instanceof AppUpdateDestination) {
            // Data-carrying destinations get a fresh command holding their fields; for example, an
            // AppUpdateDestination's updateLink is passed on to NavCommand.AppUpdate.
            navCommand = new NavCommand.AppUpdate(((AppUpdateDestination) vpnnDestinations).updateLink);
        } else if (vpnnDestinations instanceof TgChannelDestination) {
            navCommand = new NavCommand.OpenTgChannel(((TgChannelDestination) vpnnDestinations).channel);
        } else if (vpnnDestinations instanceof TgBotDestination) {
            TgBotDestination tgBotDestination = (TgBotDestination) vpnnDestinations;
            // Both bot and payload are copied from the destination into the new
            // NavCommand.OpenTgBot.
            navCommand = new NavCommand.OpenTgBot(tgBotDestination.bot, tgBotDestination.payload);
        } else if (vpnnDestinations.equals(ChangeServerDestination.INSTANCE)) {
            navCommand = MainNavCommand.OpenChangeServerDialog.INSTANCE;
        } else if (vpnnDestinations.equals(KeyRebindGraph.INSTANCE)) {
            navCommand = NavCommand.KeyRebind.INSTANCE;
        } else if (vpnnDestinations.equals(RequestDeletedDestination.INSTANCE)) {
            navCommand = NavCommand.RequestDeleted.INSTANCE;
        } else if (vpnnDestinations.equals(MainPremiumAppliedNotificationDestination.INSTANCE)) {
            navCommand = MainNavCommand.OpenPremiumAppliedNotification.INSTANCE;
        } else if (vpnnDestinations.equals(MainPremiumAdDestination.INSTANCE)) {
            navCommand = MainNavCommand.OpenPremiumAd.INSTANCE;
        } else if (vpnnDestinations.equals(MainDailyLimitDestination.INSTANCE)) {
            navCommand = MainNavCommand.OpenDailyLimitBanner.INSTANCE;
        } else if (vpnnDestinations.equals(MainSubscriptionExpiredDestination.INSTANCE)) {
            navCommand = MainNavCommand.OpenSubscriptionExpiredBanner.INSTANCE;
        } else if (vpnnDestinations.equals(ProfileDestination.INSTANCE)) {
            navCommand = MainNavCommand.NavigateToProfile.INSTANCE;
        } else if (vpnnDestinations.equals(SupportFaqDestination.INSTANCE)) {
            navCommand = NavCommand.NavigateToSupportFaqScreen.INSTANCE;
        } else if (vpnnDestinations.equals(SupportUpsaleDestination.INSTANCE)) {
            navCommand = NavCommand.NavigateToSupportUpsaleScreen.INSTANCE;
        } else if (vpnnDestinations.equals(SupportDisconnectWarningDestination.INSTANCE)) {
            navCommand = NavCommand.NavigateToSupportWarningDialog.INSTANCE;
        } else {
            // Last test: AppReviewDestination opens the review sheet. Any other destination,
            // MainDestination included, becomes NavCommand.Idle, which replaces whatever command
            // was pending.
            navCommand = vpnnDestinations.equals(AppReviewDestination.INSTANCE) ? NavCommand.OpenAppReviewSheet.INSTANCE : NavCommand.Idle.INSTANCE;
        }
        // The new command is set unconditionally; the method returns nothing, so results reach
        // callers only through navCommandFlow.
        this.navCommandFlow.setValue(navCommand);
    }
}
