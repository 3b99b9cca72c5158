/*
 * Restart block of SupportDisconnectWarning: replays it with the captured arguments and the
 * caller's changed flags, forced to recompose.
 */
package online.calsarex.client.android.support.presentation.warning;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin calls it as a composable lambda with a composer and a changed-flags int, and it returns
 * Unit.
 */
public final class SupportDisconnectWarningRestart implements Function2 {
    public final boolean isTv;
    public final Function0 onCancel;
    public final Function0 onDisconnect;
    /**
     * These are captured once in the constructor and never reassigned, so every replay sees the
     * same mode and callbacks as the first call.
     */
    public final int changed;

    public SupportDisconnectWarningRestart(boolean isTv, Function0 onCancel, Function0 onDisconnect, int changed, int classId) {
        this.isTv = isTv;
        this.onCancel = onCancel;
        this.onDisconnect = onDisconnect;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        // The composer is cast to GapComposer, so any other Composer type throws
        // ClassCastException, and changedArg is ignored in favour of the stored flags.
        SupportDisconnectWarningBottomSheetKt.SupportDisconnectWarning(isTv, onCancel, onDisconnect, (GapComposer) composer, Updater.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
