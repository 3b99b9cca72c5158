/*
 * Replays one of three composables chosen by kind: the main foreground content, the Golos
 * segmented control or the Peremen segmented control. Each constructor sets kind and fills the
 * shared fields with the types that branch expects. stateOrItems, onResend and
 * focusRequesterOrAction are cast differently in each branch, so they must match the constructor
 * that set kind.
 */
package online.calsarex.client.android.main.peremen;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;


import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.golos.GolosSegmentedControlKt;
import online.calsarex.client.android.uikit.view.HeaderKt;

public final class SegmentedForegroundLambda implements Function2 {
    public final Modifier modifier;
    public final Object stateOrItems;
    // changed flags for the foreground content, selected index for the segmented controls
    public final int number;
    public final boolean enabled;
    /**
     * Holds a Function1 for kinds 0 and 1 and a Function2 for kind 2, which is why its type is the
     * common Function interface.
     */
    public final Function onResend;
    public final Object focusRequesterOrAction;
    // 0 renders the foreground content, 1 the Golos segmented control, 2 the Peremen segmented control
    public final int kind;

    public SegmentedForegroundLambda(PeremenMainScreenState peremenMainScreenState, boolean z, Function1 function1, FocusRequester focusRequester, Modifier modifier, int i) {
        this.kind = 0;
        this.stateOrItems = peremenMainScreenState;
        this.enabled = z;
        this.onResend = function1;
        this.focusRequesterOrAction = focusRequester;
        this.modifier = modifier;
        this.number = i;
    }

    /**
     * The two segmented-control constructors both take the item list and index first. They differ
     * in where the modifier and callbacks sit, matching the parameter order of the function their
     * kind calls.
     */
    public SegmentedForegroundLambda(List list, int i, boolean z, Function1 function1, Function0 function0, Modifier modifier, int i2) {
        this.kind = 1;
        this.stateOrItems = list;
        this.number = i;
        this.enabled = z;
        this.onResend = function1;
        this.focusRequesterOrAction = function0;
        this.modifier = modifier;
    }

    public SegmentedForegroundLambda(List list, int i, boolean z, Modifier modifier, Function2 function2, Function0 function0, int i2) {
        this.kind = 2;
        this.stateOrItems = list;
        this.number = i;
        this.enabled = z;
        this.modifier = modifier;
        this.onResend = function2;
        this.focusRequesterOrAction = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // number is read for every kind, but only the foreground branch folds it into the changed
        // flags. The segmented branches pass it as a plain argument and use a flag value of 1.
        int i = this.number;
        int i2 = 1;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                PeremenMainScreenKt.PeremenMainForegroundContent((PeremenMainScreenState) this.stateOrItems, this.enabled, (Function1) this.onResend, (FocusRequester) this.focusRequesterOrAction, this.modifier, (GapComposer) obj, Updater.updateChangedFlags(i | 1));
                return unit;
            case 1:
                ((Integer) obj2).intValue();
                GolosSegmentedControlKt.GolosSegmentedControl((List) this.stateOrItems, this.number, this.enabled, (Function1) this.onResend, (Function0) this.focusRequesterOrAction, this.modifier, (GapComposer) obj, Updater.updateChangedFlags(1));
                return unit;
            default:
                ((Integer) obj2).intValue();
                Function0 function0 = (Function0) this.focusRequesterOrAction;
                // i2 is 1, so this call gets the same flags as the Golos branch.
                HeaderKt.PeremenSegmentedControl((List) this.stateOrItems, this.number, this.enabled, this.modifier, (Function2) this.onResend, function0, (GapComposer) obj, Updater.updateChangedFlags(i2));
                return unit;
        }
    }
}
