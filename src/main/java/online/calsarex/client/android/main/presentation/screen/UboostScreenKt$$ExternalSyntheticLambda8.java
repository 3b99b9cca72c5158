/*
 * Restart callback that re-invokes LogoutDialogKt's Portrait or Landscape composable with the
 * captured state, focus requester, callback and modifier. Two constructors accept the
 * FocusRequester and Function1 in either order but store them in the same fields. That lets
 * invoke() match the parameter order of two overloads of each composable: ids 0 and 1 call
 * Portrait, while 2 and any other id call Landscape.
 */
package online.calsarex.client.android.main.presentation.screen;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.CommonMainState;

public final class UboostScreenKt$$ExternalSyntheticLambda8 implements Function2 {
    public final int $r8$classId;
    public final CommonMainState f$0;
    public final FocusRequester f$2;
    public final Function1 f$1;
    public final Modifier f$3;
    /**
     * Captured changed-flags. Every branch passes i2 | 1 through Updater.updateChangedFlags, so
     * bit 0 is always set on re-invocation.
     */
    public final int f$4;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        int i2 = this.f$4;
        Function1 function1 = this.f$1;
        Modifier modifier = this.f$3;
        FocusRequester focusRequester = this.f$2;
        CommonMainState commonMainState = this.f$0;
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        // Case 0 and default pass the callback before the focus requester, while cases 1 and 2
        // pass it after. Each id must be paired with the overload whose parameter order it was
        // built for.
        switch (i) {
            case 0:
                LogoutDialogKt.Portrait(commonMainState, function1, focusRequester, modifier, gapComposer, Updater.updateChangedFlags(i2 | 1));
                return unit;
            case 1:
                LogoutDialogKt.Portrait(commonMainState, focusRequester, function1, modifier, gapComposer, Updater.updateChangedFlags(i2 | 1));
                return unit;
            case 2:
                LogoutDialogKt.Landscape(commonMainState, focusRequester, function1, modifier, gapComposer, Updater.updateChangedFlags(i2 | 1));
                return unit;
            default:
                LogoutDialogKt.Landscape(commonMainState, function1, focusRequester, modifier, gapComposer, Updater.updateChangedFlags(i2 | 1));
                return unit;
        }
    }

    /**
     * Constructor for call sites that supply the focus requester before the callback. It fills the
     * same fields as the constructor below.
     */
    public UboostScreenKt$$ExternalSyntheticLambda8(CommonMainState commonMainState, FocusRequester focusRequester, Function1 function1, Modifier modifier, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = commonMainState;
        this.f$2 = focusRequester;
        this.f$1 = function1;
        this.f$3 = modifier;
        this.f$4 = i;
    }

    public UboostScreenKt$$ExternalSyntheticLambda8(CommonMainState commonMainState, Function1 function1, FocusRequester focusRequester, Modifier modifier, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = commonMainState;
        this.f$1 = function1;
        this.f$2 = focusRequester;
        this.f$3 = modifier;
        this.f$4 = i;
    }
}
