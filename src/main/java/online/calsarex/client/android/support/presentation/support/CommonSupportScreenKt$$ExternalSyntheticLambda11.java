/*
 * Holds a support-screen state and, when Compose calls it with a composer, renders a
 * SupportMainBlock from either ShimmerKt or TariffCardKt using that state. classId, set once in
 * the constructor, picks which of the two runs; nothing else is kept.
 */
package online.calsarex.client.android.support.presentation.support;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import vpn.uikit.view.ShimmerKt;
import vpn.uikit.view.TariffCardKt;

public final class CommonSupportScreenKt$$ExternalSyntheticLambda11 implements Function2 {
    public final int $r8$classId;
    public final CommonSupportScreenState f$0;

    /**
     * changed is accepted but dropped, so each call sends flags freshly built by
     * Updater.updateChangedFlags(1).
     */
    public CommonSupportScreenKt$$ExternalSyntheticLambda11(CommonSupportScreenState commonSupportScreenState, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = commonSupportScreenState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        CommonSupportScreenState commonSupportScreenState = this.f$0;
        Unit unit = Unit.INSTANCE;
        int classId = this.$r8$classId;
        GapComposer gapComposer = (GapComposer) composerObject;
        ((Integer) changedObject).intValue();
        // $r8$classId selects which composable this shared lambda class renders
        switch (classId) {
            case 0:
                ShimmerKt.SupportMainBlock(commonSupportScreenState, gapComposer, Updater.updateChangedFlags(1));
                break;
            default:
                // Every classId except 0 lands here, so TariffCardKt's block is the fallback.
                TariffCardKt.TVSupportMainBlock(commonSupportScreenState, gapComposer, Updater.updateChangedFlags(1));
                break;
        }
        return unit;
    }
}
