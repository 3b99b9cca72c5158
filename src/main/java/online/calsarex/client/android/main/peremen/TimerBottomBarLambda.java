/*
 * Holds a snapshot of every TimerBottomBar argument and replays that call when invoked with a
 * composer, returning Unit. Nothing is computed here: mode, connection state, texts, duration and
 * click action reach the callee exactly as captured.
 */
package online.calsarex.client.android.main.peremen;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.presentation.base.ConnectionState;

public final class TimerBottomBarLambda implements Function2 {
    public final Modifier modifier;
    public final PeremenMainScreenState.BottomBarUiState.Mode mode;
    public final ConnectionState connectionState;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final long duration;
    public final Function0 onClick;
    public final int changed;

    /**
     * The modifier is second to last here but comes after onClick in invoke, so the constructor
     * and the call use different orders. Keep both in step when adding parameters.
     */
    public TimerBottomBarLambda(PeremenMainScreenState.BottomBarUiState.Mode mode, ConnectionState connectionState, boolean z, String str, String str2, long j, Function0 function0, Modifier modifier, int i) {
        this.mode = mode;
        this.connectionState = connectionState;
        this.enabled = z;
        this.title = str;
        this.subtitle = str2;
        this.duration = j;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // changed is ORed with 1 before Updater.updateChangedFlags, so bit 0 is always set in the
        // flags handed on.
        PeremenMainScreenKt.TimerBottomBar_cd68TDI(this.mode, this.connectionState, this.enabled, this.title, this.subtitle, this.duration, this.onClick, this.modifier, (GapComposer) obj, Updater.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
