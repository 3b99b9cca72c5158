/*
 * Starts the VPN permission flow before connecting. VpnService.prepare returns null when the app
 * already holds VPN consent, and then the captured action runs at once. Otherwise it returns an
 * Intent for the system consent dialog. That Intent is launched through the captured launcher, so
 * the outcome reaches the launcher's result callback instead. Both $r8$classId branches do the
 * same.
 */
package online.calsarex.client.android.uikit.view;

import android.content.Intent;
import android.net.VpnService;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import one.golos.client.android.R;

import online.calsarex.client.android.SingleActivity;

public final class VpnConnectPermissionKt$$ExternalSyntheticLambda2 implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ SingleActivity f$0;
    public final /* synthetic */ Function0 f$1;
    public final /* synthetic */ ManagedActivityResultLauncher f$2;

    public /* synthetic */ VpnConnectPermissionKt$$ExternalSyntheticLambda2(SingleActivity singleActivity, Function0 action, ManagedActivityResultLauncher managedActivityResultLauncher, int i) {
        this.$r8$classId = i;
        this.f$0 = singleActivity;
        this.f$1 = action;
        this.f$2 = managedActivityResultLauncher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        ManagedActivityResultLauncher managedActivityResultLauncher = this.f$2;
        Function0 action = this.f$1;
        SingleActivity singleActivity = this.f$0;
        switch (i) {
            case 0:
                // The try covers prepare, launch and the action itself. An exception from any of
                // them, not only from the VPN system, ends in the
                // connection_toast_vpn_disabled_on_device message, and Unit is still returned.
                try {
                    Intent intent = VpnService.prepare(singleActivity);
                    if (intent == null) {
                        action.invoke();
                    } else {
                        // Launches with no options. The action is not called on this path, so
                        // connecting depends on the launcher's result callback.
                        managedActivityResultLauncher.launch(intent, null);
                    }
                } catch (Exception e) {
                    singleActivity.showToast(R.string.connection_toast_vpn_disabled_on_device);
                }
                return unit;
            default:
                try {
                    Intent intent = VpnService.prepare(singleActivity);
                    if (intent == null) {
                        action.invoke();
                    } else {
                        managedActivityResultLauncher.launch(intent, null);
                    }
                } catch (Exception e) {
                    singleActivity.showToast(R.string.connection_toast_vpn_disabled_on_device);
                }
                return unit;
        }
    }
}
