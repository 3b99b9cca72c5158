/*
 * Restart callback that re-invokes a composable from VPNekoMainScreenKt with three captured
 * no-argument actions, passed in the order they were captured. Id 0 calls
 * VPNekoSubscriptionExpiredSheet and any other id calls SubscriptionExpiredContent.
 */
package online.calsarex.client.android.main.vpneko;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VPNekoSubscriptionExpiredSheetKt$$ExternalSyntheticLambda1 implements Function2 {
    public final int $r8$classId;
    public final Function0 f$0;
    public final Function0 f$1;
    public final Function0 f$2;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Function0 thirdAction = this.f$2;
        Function0 secondAction = this.f$1;
        Function0 firstAction = this.f$0;
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // Both branches pass the constant 1 to Updater.updateChangedFlags rather than
                // stored flags, so every re-invocation uses the same flags.
                VPNekoMainScreenKt.VPNekoSubscriptionExpiredSheet(firstAction, secondAction, thirdAction, gapComposer, Updater.updateChangedFlags(1));
                return unit;
            default:
                VPNekoMainScreenKt.SubscriptionExpiredContent(firstAction, secondAction, thirdAction, gapComposer, Updater.updateChangedFlags(1));
                return unit;
        }
    }

    /**
     * Only i2 is stored, as $r8$classId. The actions go into f$0 to f$2 in argument order.
     */
    public VPNekoSubscriptionExpiredSheetKt$$ExternalSyntheticLambda1(Function0 firstAction, Function0 secondAction, Function0 thirdAction, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = firstAction;
        this.f$1 = secondAction;
        this.f$2 = thirdAction;
    }
}
