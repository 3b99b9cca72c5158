/*
 * Restart callback that re-invokes one of three status-block composables from LogoutDialogKt with
 * the state, boolean and callback it captured. invoke() gets the composer as its first argument
 * and casts it to GapComposer. It chooses the composable by $r8$classId: 0 is
 * SubscriptionStatusBlock, 1 is StatusBlockActive, and any other value is StatusBlockExpired.
 */
package online.calsarex.client.android.main.presentation.screen;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.CommonMainState;

public final class UboostScreenKt$$ExternalSyntheticLambda17 implements Function2 {
    public final int $r8$classId;
    public final CommonMainState f$0;
    public final boolean f$1;
    public final Function1 f$2;
    /**
     * Changed-flags captured at construction. Each re-invocation passes them through
     * Updater.updateChangedFlags with bit 0 set by i2 | 1; for example, 4 becomes 5 before the
     * update.
     */
    public final int f$3;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        int i2 = this.f$3;
        boolean z = this.f$1;
        CommonMainState commonMainState = this.f$0;
        Function1 function1 = this.f$2;
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                LogoutDialogKt.SubscriptionStatusBlock(commonMainState, z, function1, gapComposer, Updater.updateChangedFlags(i2 | 1));
                return unit;
            case 1:
                LogoutDialogKt.StatusBlockActive(commonMainState, z, function1, gapComposer, Updater.updateChangedFlags(i2 | 1));
                return unit;
            default:
                LogoutDialogKt.StatusBlockExpired(commonMainState, z, function1, gapComposer, Updater.updateChangedFlags(i2 | 1));
                return unit;
        }
    }

    /**
     * The int i becomes the flags in f$3 and i2 the branch id. Swapping the two would both pick
     * the wrong composable and pass wrong flags.
     */
    public UboostScreenKt$$ExternalSyntheticLambda17(CommonMainState commonMainState, boolean z, Function1 function1, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = commonMainState;
        this.f$1 = z;
        this.f$2 = function1;
        this.f$3 = i;
    }
}
