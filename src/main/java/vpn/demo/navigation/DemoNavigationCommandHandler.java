/*
 * Passes every navigation command first to handleBaseCommand and then to the base class handler.
 * classId is stored, but every branch does the same thing.
 */
package vpn.demo.navigation;

import androidx.navigation.NavHostController;

import vpn.base.navigation.VpnnNavigationCommand;
import vpn.base.navigation.VpnnNavigationCommandHandler;
import vpn.base.navigation.VpnnNavigator;

public final class DemoNavigationCommandHandler extends VpnnNavigationCommandHandler {
    public final int classId;

    public DemoNavigationCommandHandler(NavHostController navHostController, VpnnNavigator vpnnNavigator, int classId) {
        super(navHostController, vpnnNavigator);
        this.classId = classId;
    }

    @Override
    public final void handleCommand(VpnnNavigationCommand vpnnNavigationCommand) {
        switch (this.classId) {
            case 0:
                // getClass() dereferences the command, so a null command throws
                // NullPointerException before any handling runs.
                vpnnNavigationCommand.getClass();
                handleBaseCommand(vpnnNavigationCommand);
                // The base handling runs first, so the superclass handler sees the command only
                // after handleBaseCommand has processed it.
                super.handleCommand(vpnnNavigationCommand);
                return;
            case 1:
                vpnnNavigationCommand.getClass();
                handleBaseCommand(vpnnNavigationCommand);
                super.handleCommand(vpnnNavigationCommand);
                return;
            default:
                vpnnNavigationCommand.getClass();
                handleBaseCommand(vpnnNavigationCommand);
                super.handleCommand(vpnnNavigationCommand);
                return;
        }
    }
}
