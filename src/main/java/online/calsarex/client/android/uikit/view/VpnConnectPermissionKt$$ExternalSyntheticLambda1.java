/*
 * Handles the result of the system VPN consent screen. A result code of -1, Activity.RESULT_OK,
 * runs the captured action. Any other code, such as a cancel, skips the action and shows the
 * connection_toast_enable_vpn message on the activity. Both $r8$classId branches behave
 * identically, and Unit is always returned.
 */
package online.calsarex.client.android.uikit.view;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import one.golos.client.android.R;

import online.calsarex.client.android.SingleActivity;

public final class VpnConnectPermissionKt$$ExternalSyntheticLambda1 implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Function0 f$0;
    public final /* synthetic */ SingleActivity f$1;

    public /* synthetic */ VpnConnectPermissionKt$$ExternalSyntheticLambda1(Function0 action, SingleActivity singleActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = action;
        this.f$1 = singleActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        SingleActivity singleActivity = this.f$1;
        Function0 action = this.f$0;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0:
                // A null result throws NullPointerException here before any branch runs.
                activityResult.getClass();
                if (activityResult.getResultCode() == -1) {
                    action.invoke();
                    break;
                } else {
                    // Example: the user backs out of the dialog and resultCode is 0
                    // (RESULT_CANCELED), so no action runs and only the toast appears.
                    singleActivity.showToast(R.string.connection_toast_enable_vpn);
                    break;
                }
            default:
                activityResult.getClass();
                if (activityResult.getResultCode() == -1) {
                    action.invoke();
                    break;
                } else {
                    singleActivity.showToast(R.string.connection_toast_enable_vpn);
                    break;
                }
        }
        return unit;
    }
}
