/*
 * Dispatches notice navigation commands: an external-link command opens its url in the browser
 * through ContextUtils, a payment command navigates the NavHostController to PaymentGraph, and
 * anything else goes to handleBaseCommand. Whatever the branch, super.handleCommand then runs with
 * the same command.
 */
package online.calsarex.client.android.notice.navigation;

import androidx.navigation.NavHostController;

import awg.feature.notice.navigation.NoticeNavCommand$OpenExternal;
import awg.feature.notice.navigation.NoticeNavCommand$OpenPayment;

import online.calsarex.client.android.navigation.PaymentGraph;
import online.calsarex.client.android.util.ContextUtils;

import vpn.base.navigation.VpnnNavigationCommand;
import vpn.base.navigation.VpnnNavigationCommandHandler;
import vpn.base.navigation.VpnnNavigator;
import vpn.log.DIKtExternalSyntheticLambda0;

public final class NoticeNavCommandHandler extends VpnnNavigationCommandHandler {
    /**
     * Kept for direct navigation here, in addition to being handed to the superclass.
     */
    public final NavHostController navController;
    public final ContextUtils contextUtils;

    public NoticeNavCommandHandler(NavHostController navController, ContextUtils contextUtils, VpnnNavigator coreNavigator) {
        super(navController, coreNavigator);
        this.navController = navController;
        this.contextUtils = contextUtils;
    }

    @Override
    public final void handleCommand(VpnnNavigationCommand command) {
        if (command instanceof NoticeNavCommand$OpenExternal) {
            this.contextUtils.openLinkInBrowser(((NoticeNavCommand$OpenExternal) command).url);
        } else if (command instanceof NoticeNavCommand$OpenPayment) {
            this.navController.navigate(PaymentGraph.INSTANCE, (kotlin.jvm.functions.Function1) new DIKtExternalSyntheticLambda0(10));
        } else {
            handleBaseCommand(command);
        }
        // Runs after every branch, so the superclass also receives each command, handled or not.
        super.handleCommand(command);
    }
}
