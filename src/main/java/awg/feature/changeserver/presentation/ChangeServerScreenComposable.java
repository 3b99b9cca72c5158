/*
 * Lets the change-server screen be passed around as a two-argument composable callback. It stores
 * the screen state and the action callback. When invoked with a composer, it forwards both to one
 * of two screen functions chosen by classId.
 */
package awg.feature.changeserver.presentation;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangeServerScreenComposable implements Function2 {
    public final ChangeServerScreenState state;
    public final Function1 action;
    public final int classId;

    public ChangeServerScreenComposable(ChangeServerScreenState state,
            Function1 action, int i, int classId) {
        this.classId = classId;
        this.state = state;
        this.action = action;
    }

    @Override
    public Object invoke(Object composerArgument, Object changedArgument) {
        GapComposer composer = (GapComposer) composerArgument;
        // classId выбирает, какую composable-функцию экрана вызвать
        switch (this.classId) {
            case 0:
                ChangeServerScreenKt.ChangeServerScreenContent(this.state, this.action, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ChangeServerScreenKt.ChangeServerScreen(this.state, this.action, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
