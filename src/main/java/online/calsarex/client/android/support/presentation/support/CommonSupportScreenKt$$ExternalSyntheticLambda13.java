/*
 * Captures the arguments of a SupportContactButtons call (a modifier, an enabled flag and three
 * click callbacks) so that Compose can replay that call with a new composer.
 */
package online.calsarex.client.android.support.presentation.support;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import vpn.uikit.view.ShimmerKt;

public final class CommonSupportScreenKt$$ExternalSyntheticLambda13 implements Function2 {
    public final Modifier f$0;
    public final boolean f$1;
    public final Function0 f$2;
    public final Function0 f$3;
    public final Function0 f$4;

    /**
     * The three callbacks are forwarded to SupportContactButtons in the order they are received,
     * and changed is discarded.
     */
    public CommonSupportScreenKt$$ExternalSyntheticLambda13(Modifier modifier, boolean enabled, Function0 onFirstButtonClick, Function0 onSecondButtonClick, Function0 onThirdButtonClick, int changed) {
        this.f$0 = modifier;
        this.f$1 = enabled;
        this.f$2 = onFirstButtonClick;
        this.f$3 = onSecondButtonClick;
        this.f$4 = onThirdButtonClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        GapComposer gapComposer = (GapComposer) composerObject;
        ((Integer) changedObject).intValue();
        // The flags come from a fixed constant and not from the caller's changed value, so every
        // replay sends the same flags.
        int updateChangedFlags = Updater.updateChangedFlags(7);
        ShimmerKt.SupportContactButtons(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, gapComposer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
