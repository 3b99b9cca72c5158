/*
 * Wraps a deferred call to one of two email-entry screen content functions so it can be run later
 * with a composer. The constructor chosen fixes classId, and invoke reads classId to pick the
 * Golos or the Nazarlink content. Both targets get the same stored state, focus requester,
 * callback, modifier and changed flags.
 */
package online.calsarex.client.android.login.golos;

import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.login.EnterEmailState;
import online.calsarex.client.android.login.nazarlink.NazarlinkEnterCodeScreenKt;
import online.calsarex.client.android.uikit.compose.Updater;

public final class GolosEnterEmailScreenKt$$ExternalSyntheticLambda5 implements Function2 {
    public final int classId;
    public final EnterEmailState state;
    public final FocusRequester requester;
    public final Function1 function;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * This argument order, with requester before function, sets classId 0, so invoke renders
     * GolosEnterEmailScreenContent.
     */
    public GolosEnterEmailScreenKt$$ExternalSyntheticLambda5(EnterEmailState enterEmailState, FocusRequester focusRequester, Function1 function1, Modifier modifier, int i) {
        this.classId = 0;
        this.state = enterEmailState;
        this.requester = focusRequester;
        this.function = function1;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                GolosEnterCodeScreenKt.GolosEnterEmailScreenContent(this.state, this.requester, this.function, this.modifier, gapComposer, Updater.updateChangedFlags(this.changedFlags | 1), 0);
                return Unit.INSTANCE;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                NazarlinkEnterCodeScreenKt.NazarlinkEnterEmailScreenContent(this.state, this.function, this.requester, this.modifier, gapComposer2, Updater.updateChangedFlags(this.changedFlags | 1), 0);
                return Unit.INSTANCE;
        }
    }

    /**
     * This argument order, with function before requester, sets classId 1, which sends invoke to
     * NazarlinkEnterEmailScreenContent.
     */
    public GolosEnterEmailScreenKt$$ExternalSyntheticLambda5(EnterEmailState enterEmailState, Function1 function1, FocusRequester focusRequester, Modifier modifier, int i) {
        this.classId = 1;
        this.state = enterEmailState;
        this.function = function1;
        this.requester = focusRequester;
        this.modifier = modifier;
        this.changedFlags = i;
    }
}
