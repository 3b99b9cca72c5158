/*
 * Restarts one of three screen bodies with the CommonMainState, action handler and FocusRequester
 * it captured. invoke receives the composer as its first argument and an int that it unboxes and
 * ignores. classId then picks Portrait for 0, Landscape for 1, and
 * NazarlinkMainScreenContent for any other value. Each body gets the same stored flags with the
 * low bit forced on, passed through Updater.updateChangedFlags.
 */
package online.calsarex.client.android.main.golos;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.CommonMainState;
import online.calsarex.client.android.main.nazarlink.NazarlinkMainScreenKt;

public final class GolosMainScreenKt$$ExternalSyntheticLambda4 implements Function2 {
    public final int classId;
    public final CommonMainState state;
    public final Function1 function;
    public final FocusRequester requester;
    /**
     * Flags stored from the original call and only ever read after an OR with 1, so a stored 4
     * becomes 5 before updateChangedFlags sees it.
     */
    public final int flags;

    public GolosMainScreenKt$$ExternalSyntheticLambda4(CommonMainState commonMainState, Function1 function1, FocusRequester focusRequester, int i, int i2) {
        this.classId = i2;
        this.state = commonMainState;
        this.function = function1;
        this.requester = focusRequester;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.flags;
        FocusRequester focusRequester = this.requester;
        Function1 function1 = this.function;
        CommonMainState commonMainState = this.state;
        // The cast throws ClassCastException if the caller passes any composer other than a
        // GapComposer.
        GapComposer composer = (GapComposer) obj;
        ((Number) obj2).intValue();
        switch (this.classId) {
            case 0:
                GolosMainScreenKt.Portrait(commonMainState, function1, focusRequester, composer, Updater.updateChangedFlags(i | 1));
                return unit;
            case 1:
                GolosMainScreenKt.Landscape(commonMainState, function1, focusRequester, composer, Updater.updateChangedFlags(i | 1));
                return unit;
            default:
                NazarlinkMainScreenKt.NazarlinkMainScreenContent(commonMainState, function1, focusRequester, composer, Updater.updateChangedFlags(i | 1));
                return unit;
        }
    }
}
