/*
 * Captures the arguments of one portrait or landscape main-content call so it can be replayed
 * later as a two-argument function that takes a composer and an integer. invoke chooses the target
 * by kind and forwards every captured value, plus the composer it receives, without changing any
 * of them.
 */
package online.calsarex.client.android.main.peremen;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PeremenContentLambda implements Function2 {
    public final boolean enabled;
    public final int changed;
    public final PeremenMainScreenState state;
    public final Function1 onEvent;
    public final FocusRequester focusRequester;
    public final PaddingValues paddingValues;
    // 0 renders the portrait content, any other value the landscape content
    public final int kind;

    /**
     * kind is the last argument and decides the layout on every later invoke. changed carries the
     * flags of the original call.
     */
    public PeremenContentLambda(PeremenMainScreenState state, boolean enabled, Function1 onEvent, FocusRequester focusRequester, PaddingValues paddingValues, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.enabled = enabled;
        this.onEvent = onEvent;
        this.focusRequester = focusRequester;
        this.paddingValues = paddingValues;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        GapComposer gapComposer = (GapComposer) obj;
        // Both branches pass changed with bit 0 set through Updater.updateChangedFlags, so the
        // replayed call gets the same flags whichever layout runs.
        int i = this.changed;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                PeremenMainScreenKt.PeremenMainPortraitContent(this.state, this.enabled, this.onEvent, this.focusRequester, this.paddingValues, gapComposer, Updater.updateChangedFlags(i | 1));
                return unit;
            default:
                ((Integer) obj2).intValue();
                PeremenMainScreenKt.PeremenMainLandscapeContent(this.state, this.enabled, this.onEvent, this.focusRequester, this.paddingValues, gapComposer, Updater.updateChangedFlags(i | 1));
                return unit;
        }
    }
}
