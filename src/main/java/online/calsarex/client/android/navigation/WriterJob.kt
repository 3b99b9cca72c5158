/*
 * Carries out navigation commands for four navigators (payment, support, key rebind and main),
 * picked by classId, which the constructor fixes. channel holds the NavHostController and job the
 * navigator whose command flow is reset after dispatch. The library roles merged into this class
 * in the first commit are left out: see the README.
 */
package online.calsarex.client.android.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

import awg.feature.changeserver.navigation.ChangeServerDestination

import online.calsarex.client.android.InstantKtExternalSyntheticLambda0
import online.calsarex.client.android.appreview.navigation.AppReviewDestination
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.keyrebind.navigation.RebindNavCommand
import online.calsarex.client.android.login.EnterEmailDestination
import online.calsarex.client.android.login.LoginFlowType
import online.calsarex.client.android.main.navigation.ExitDialogDestination
import online.calsarex.client.android.main.navigation.MainDailyLimitDestination
import online.calsarex.client.android.main.navigation.MainNavCommand
import online.calsarex.client.android.main.navigation.`MainNavCommand$NavigateToManageRouting`
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.main.navigation.MainPremiumAdDestination
import online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination
import online.calsarex.client.android.main.navigation.MainSubscriptionExpiredDestination
import online.calsarex.client.android.managerouting.navigation.ManageRoutingDestination
import online.calsarex.client.android.payment.navigation.PaymentNavCommand
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.payment.navigation.WebViewDestination
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination
import online.calsarex.client.android.support.navigation.SupportDestination
import online.calsarex.client.android.support.navigation.SupportNavCommand
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.navigation.SupportTVDestination
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination
import online.calsarex.client.android.support.navigation.SupportWebDestination

/**
 * Each instance dispatches the commands of the navigator it was constructed with.
 */
class WriterJob {

    /** Selects which navigator's commands an instance dispatches. */
    @JvmField
    val classId: Int

    /** The NavHostController the commands navigate on. */
    @JvmField
    var channel: Any? = null

    /** The navigator whose command flow is reset after dispatch. */
    @JvmField
    var job: Any? = null

    /**
     * Turns a navigator's command into a navigation on the NavHostController in channel, with one
     * branch per navigator kind chosen by classId. After a handled command, the navigator's flow
     * is swapped from that command to Idle by compareAndSet, so a newer command already emitted is
     * left in place.
     */
    fun handleCommand(command: NavCommand) {
        // These shared commands are compared by equality in several branches below.
        val dialog = NavCommand.NavigateToSupportWarningDialog
        val deleted = NavCommand.RequestDeleted
        val screen = NavCommand.NavigateToSupportFaqScreen
        val idle = NavCommand.Idle
        when (classId) {
            // Key-rebind navigator: commands it does not recognise return early, so the flow keeps
            // its value.
            13 -> {
                val channel = this.channel as NavHostController
                if (command is NavCommand.AppUpdate) {
                    channel.navigateToUpdateScreen(command.updateLink)
                } else if (command is NavCommand.OpenTgBot) {
                    channel.openTgBotDialog(command.bot, command.payload)
                } else if (command == RebindNavCommand.NavToMain) {
                    // Going to the main graph passes a builder lambda, as the other
                    // lambda-carrying navigate calls in this method do, while the plain ones use
                    // default options.
                    channel.navigate(MainGraph, InstantKtExternalSyntheticLambda0(26))
                } else if (command == screen) {
                    channel.navigateToFaq()
                } else if (command == dialog) {
                    channel.navigateToSupport()
                } else if (command == RebindNavCommand.NavigateToLogin) {
                    channel.navigate(LoginGraph)
                } else {
                    if (command != deleted) {
                        return
                    }
                    channel.navigate(RequestDeletedDestination.INSTANCE, vpn.log.DIKtExternalSyntheticLambda0(8))
                }
                (this.job as KeyRebindNavigator)._navCommandFlow.compareAndSet(command, idle)
                return
            }
            // Main-screen navigator, with the widest command set. Data-carrying commands are
            // matched by type, and singleton commands by equality.
            14 -> {
                val channel = this.channel as NavHostController
                if (command is `MainNavCommand$NavigateToManageRouting`) {
                    channel.navigate(ManageRoutingDestination.INSTANCE)
                } else if (command is MainNavCommand.OpenExitDialog) {
                    channel.navigate(ExitDialogDestination.INSTANCE)
                } else if (command is MainNavCommand.Back) {
                    // Back only pops the stack; it does not navigate to a fixed destination.
                    channel.popBackStack()
                } else if (command is MainNavCommand.LogOut) {
                    channel.navigate(LoginGraph, vpn.log.DIKtExternalSyntheticLambda0(5))
                } else if (command is MainNavCommand.NavToPayment) {
                    navigateToPayment(channel)
                } else if (command is NavCommand.AppUpdate) {
                    channel.navigateToUpdateScreen(command.updateLink)
                } else if (command is NavCommand.OpenTgChannel) {
                    channel.openTgChannelDialog(command.channel)
                } else if (command is NavCommand.OpenTgBot) {
                    channel.openTgBotDialog(command.bot, command.payload)
                } else if (command == MainNavCommand.OpenChangeServerDialog) {
                    channel.navigate(ChangeServerDestination.INSTANCE)
                } else if (command == NavCommand.KeyRebind) {
                    channel.navigate(KeyRebindGraph, vpn.log.DIKtExternalSyntheticLambda0(4))
                } else if (command == deleted) {
                    channel.navigate(RequestDeletedDestination.INSTANCE, vpn.log.DIKtExternalSyntheticLambda0(8))
                } else if (command == MainNavCommand.OpenPremiumAppliedNotification) {
                    channel.navigate(MainPremiumAppliedNotificationDestination.INSTANCE)
                } else if (command == MainNavCommand.OpenPremiumAd) {
                    channel.navigate(MainPremiumAdDestination.INSTANCE)
                } else if (command == MainNavCommand.OpenDailyLimitBanner) {
                    channel.navigate(MainDailyLimitDestination.INSTANCE)
                } else if (command == MainNavCommand.OpenSubscriptionExpiredBanner) {
                    channel.navigate(MainSubscriptionExpiredDestination.INSTANCE)
                } else if (command == MainNavCommand.NavigateToProfile) {
                    channel.navigate(ProfileGraph)
                } else if (command == screen) {
                    channel.navigateToFaq()
                } else if (command == NavCommand.NavigateToSupportUpsaleScreen) {
                    channel.navigate(SupportUpsaleDestination.INSTANCE)
                } else if (command == dialog) {
                    channel.navigateToSupport()
                } else {
                    // Any command not matched above returns without resetting the flow.
                    if (command != NavCommand.OpenAppReviewSheet) {
                        return
                    }
                    channel.navigate(AppReviewDestination, InstantKtExternalSyntheticLambda0(22))
                }
                val job = this.job as MainNavigator
                job.navCommandFlow.compareAndSet(command, idle)
                return
            }
            // Payment navigator.
            15 -> {
                val channel = this.channel as NavHostController
                if (command is PaymentNavCommand.GoBack) {
                    channel.popBackStack()
                } else if (command is PaymentNavCommand.NavigateToLogin) {
                    // Login is entered at the email step with the Payment flow type, so the login
                    // flow knows it came from payment.
                    channel.navigate(EnterEmailDestination(LoginFlowType.Payment), vpn.log.DIKtExternalSyntheticLambda0(15))
                } else if (command == screen) {
                    channel.navigateToFaq()
                } else if (command == PaymentNavCommand.NavigateToSupport) {
                    channel.navigateToSupport()
                } else if (command is PaymentNavCommand.NavigateToWebView) {
                    val url = command.url
                    channel.navigate(WebViewDestination(url))
                } else {
                    // Both web-view commands carry a URL. The forced variant also passes
                    // navigation options, while the plain one uses defaults.
                    if (command !is PaymentNavCommand.ForceNavigateToWebView) {
                        return
                    }
                    val url = command.url
                    channel.navigate(WebViewDestination(url), vpn.log.DIKtExternalSyntheticLambda0(14))
                }
                val job = this.job as PaymentNavigator
                job._navCommandFlow.compareAndSet(command, idle)
                return
            }
            else -> {
                val channel = this.channel as NavHostController
                if (command == NavCommand.Back) {
                    channel.popBackStack()
                } else if (command is SupportNavCommand.NavigateToRequestSupport) {
                    val isTV = command.isTV
                    // The isTV flag selects the TV request screen instead of the standard one.
                    channel.navigate(if (isTV) SupportTVDestination.INSTANCE else SupportDestination.INSTANCE)
                } else if (command == SupportNavCommand.NavigateToPayment) {
                    channel.navigate(PaymentGraph)
                } else if (command is SupportNavCommand.NavigateToChangeServer) {
                    channel.navigate(ChangeServerDestination.INSTANCE)
                } else if (command is SupportNavCommand.NavigateToSupportWebScreen) {
                    val url = command.url
                    channel.navigate(SupportWebDestination(url))
                }
                val job = this.job as SupportNavigator
                job._navCommandFlow.compareAndSet(command, idle)
                return
            }
        }
    }

    /**
     * The four navigator constructors fix the classId that handleCommand branches on: 15 payment,
     * 16 support, 13 key rebind and 14 main.
     */
    constructor(channel: NavHostController, job: PaymentNavigator) {
        classId = 15
        this.channel = channel
        this.job = job
    }

    constructor(channel: NavHostController, job: SupportNavigator) {
        classId = 16
        this.channel = channel
        this.job = job
    }

    constructor(channel: NavHostController, job: KeyRebindNavigator) {
        classId = 13
        this.channel = channel
        this.job = job
    }

    constructor(channel: NavHostController, job: MainNavigator) {
        classId = 14
        this.channel = channel
        this.job = job
    }
}

// navigate with one of the merged NavOptionsBuilder lambdas as its options block.
@Suppress("UNCHECKED_CAST")
private fun NavHostController.navigate(route: Any, builder: Function1<Any?, Any?>) =
    navigate(route, builder as NavOptionsBuilder.() -> Unit)
