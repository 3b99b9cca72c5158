/*
 * Carries out the commands of the root-graph dialogs, chosen by classId: 0 the in-app review
 * prompt (close it, or replace it with a support screen), 2 the request-deleted dialog (go to
 * login once the session is cleared). Back and any other command go to handleBaseCommand.
 */
package online.calsarex.client.android.appreview.navigation;

import androidx.navigation.NavHostController;

import online.calsarex.client.android.navigation.LoginGraph;
import online.calsarex.client.android.navigation.NavCommand;
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedNavCommand;
import online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination;
import online.calsarex.client.android.support.navigation.SupportFaqDestination;
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination;

import vpn.base.navigation.VpnnNavigationCommand;
import vpn.base.navigation.VpnnNavigationCommandHandler;
import vpn.base.navigation.VpnnNavigator;
import vpn.log.DIKtExternalSyntheticLambda0;

public final class NavCommandHandler extends VpnnNavigationCommandHandler {
    public final int classId;

    public NavCommandHandler(NavHostController navController, VpnnNavigator navigator, int classId) {
        super(navController, navigator);
        this.classId = classId;
    }

    /**
     * The dialog's view model starts with no command, so a null command does nothing.
     */
    @Override
    public final void handleCommand(VpnnNavigationCommand command) {
        if (command == null) {
            return;
        }
        NavHostController navController = getNavController();
        if (classId == 2 && command == RequestDeletedNavCommand.NavigateToLogin.INSTANCE) {
            // Same options as logging out from main: main and everything above it leave the stack.
            navController.navigate(LoginGraph.INSTANCE, (kotlin.jvm.functions.Function1) new DIKtExternalSyntheticLambda0(5));
        } else if (command == NavCommand.NavigateToSupportFaqScreen.INSTANCE) {
            navController.popBackStack();
            navController.navigate(SupportFaqDestination.INSTANCE);
        } else if (command == NavCommand.NavigateToSupportUpsaleScreen.INSTANCE) {
            navController.popBackStack();
            navController.navigate(SupportUpsaleDestination.INSTANCE);
        } else if (command == NavCommand.NavigateToSupportWarningDialog.INSTANCE) {
            navController.popBackStack();
            navController.navigate(SupportDisconnectWarningDestination.INSTANCE);
        } else {
            handleBaseCommand(command);
        }
    }
}
