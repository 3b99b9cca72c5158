/*
 * Replays one of three header composables from HeaderKt, each given the captured text and callback
 * plus the composer. $r8$classId chooses which one: 0 for VPNekoLogoHeader, 1 for
 * PeremenLogoHeader, and anything else for TitleWithBackNavigationTopBar.
 */
package online.calsarex.client.android.uikit.view;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VPNekoLogoHeaderKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ Function0 f$0;

    /**
     * Fixes $r8$classId at 2 whatever int is passed, so instances from this constructor always
     * draw TitleWithBackNavigationTopBar.
     */
    public /* synthetic */ VPNekoLogoHeaderKt$$ExternalSyntheticLambda0(String str, Function0 action, int i) {
        this.$r8$classId = 2;
        this.f$1 = str;
        this.f$0 = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Function0 action = this.f$0;
        String str = this.f$1;
        GapComposer composer = (GapComposer) composerArg;
        Integer num = (Integer) changedArg;
        switch (i) {
            case 0:
                // Every branch null-checks the boxed flags and then passes updateChangedFlags(1)
                // rather than the received value.
                num.getClass();
                HeaderKt.VPNekoLogoHeader(Updater.updateChangedFlags(1), composer, str, action);
                return unit;
            case 1:
                num.getClass();
                HeaderKt.PeremenLogoHeader(Updater.updateChangedFlags(1), composer, str, action);
                return unit;
            default:
                num.getClass();
                HeaderKt.TitleWithBackNavigationTopBar(Updater.updateChangedFlags(1), composer, str, action);
                return unit;
        }
    }

    /**
     * Takes the branch id from its last argument; for example, 0 gives VPNekoLogoHeader and 7
     * gives TitleWithBackNavigationTopBar.
     */
    public /* synthetic */ VPNekoLogoHeaderKt$$ExternalSyntheticLambda0(Function0 action, String str, int i, int classId) {
        this.$r8$classId = classId;
        this.f$0 = action;
        this.f$1 = str;
    }
}
