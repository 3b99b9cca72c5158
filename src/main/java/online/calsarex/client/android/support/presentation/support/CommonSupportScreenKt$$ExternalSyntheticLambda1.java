/*
 * Wraps a support-screen state and a handler so Compose can call them back as a (composer,
 * changed) function, which re-renders one of three screens with that state and handler. The
 * integer fixed at construction decides which screen is rendered. The flags passed to the screen
 * are always rebuilt from the constant 1 and never taken from the call.
 */
package online.calsarex.client.android.support.presentation.support;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import vpn.uikit.view.ShimmerKt;
import vpn.uikit.view.TariffCardKt;

public final class CommonSupportScreenKt$$ExternalSyntheticLambda1 implements Function2 {
    public final int $r8$classId;
    public final CommonSupportScreenState f$0;
    public final Function1 f$1;

    /**
     * The changed argument is not kept; only the state, the handler and classId are stored.
     */
    public CommonSupportScreenKt$$ExternalSyntheticLambda1(CommonSupportScreenState commonSupportScreenState, Function1 handler, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = commonSupportScreenState;
        this.f$1 = handler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Function1 handler = this.f$1;
        CommonSupportScreenState commonSupportScreenState = this.f$0;
        Unit unit = Unit.INSTANCE;
        int classId = this.$r8$classId;
        GapComposer gapComposer = (GapComposer) composerObject;
        ((Integer) changedObject).intValue();
        // $r8$classId selects which composable this shared lambda class renders
        switch (classId) {
            case 0:
                // updateChangedFlags(1) sets the lowest flag bit, which tells the callee to run
                // rather than skip.
                ShimmerKt.CommonSupportScreen(commonSupportScreenState, handler, gapComposer, Updater.updateChangedFlags(1));
                return unit;
            case 1:
                TariffCardKt.CommonTVSupportScreen(commonSupportScreenState, handler, gapComposer, Updater.updateChangedFlags(1));
                return unit;
            default:
                // Any classId other than 0 or 1 falls through to SupportScreenContent.
                TariffCardKt.SupportScreenContent(commonSupportScreenState, handler, gapComposer, Updater.updateChangedFlags(1));
                return unit;
        }
    }
}
