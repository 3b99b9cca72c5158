/*
 * Restart block of the support disconnect warning: replays it with the captured cancel and
 * disconnect callbacks and the caller's changed flags. $r8$classId chooses which one: 1 for the
 * TV dialog, anything else (2) for the bottom sheet.
 */
package online.calsarex.client.android.uikit.view;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.support.presentation.warning.SupportDisconnectWarningBottomSheetKt;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NazarlinkLogoHeaderKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Function0 f$0;
    public final /* synthetic */ Function0 f$1;
    public final /* synthetic */ int f$2;

    public /* synthetic */ NazarlinkLogoHeaderKt$$ExternalSyntheticLambda0(Function0 onCancel, Function0 onDisconnect, int changed, int classId, byte b) {
        this.$r8$classId = classId;
        this.f$0 = onCancel;
        this.f$1 = onDisconnect;
        this.f$2 = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        GapComposer composer = (GapComposer) composerArg;
        ((Integer) changedArg).getClass();
        // The restart replays the call with the flags it was first called with, forced to recompose.
        int changed = Updater.updateChangedFlags(this.f$2 | 1);
        if (this.$r8$classId == 1) {
            SupportDisconnectWarningBottomSheetKt.SupportDisconnectWarningTvDialog(this.f$0, this.f$1, composer, changed);
        } else {
            SupportDisconnectWarningBottomSheetKt.SupportDisconnectWarningBottomSheet(this.f$0, this.f$1, composer, changed);
        }
        return Unit.INSTANCE;
    }
}
