/*
 * Replays one of three composables with the captured text, callback and int, chosen by
 * $r8$classId, so the composition can run the call again when it restarts. invoke receives the
 * composer and a boxed changed-flags Integer, and it always returns Unit. The captured int has two
 * roles. For class 0 it goes unchanged into the last argument of HeaderKt.Account. For classes 1
 * and 2 it is ORed with 1 and passed as the changed flags.
 */
package online.calsarex.client.android.uikit.view;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.peremen.views.BlurSliderButtonKt;
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenKt;

public final class AccountKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ String f$0;
    public final /* synthetic */ Function0 f$1;
    public final /* synthetic */ int f$3;

    public /* synthetic */ AccountKt$$ExternalSyntheticLambda0(String str, Function0 action, int flags, int classId, byte b) {
        this.f$3 = flags;
        this.f$0 = str;
        this.f$1 = action;
        this.$r8$classId = classId;
    }

    /**
     * Always selects branch 0, the HeaderKt.Account call.
     */
    public /* synthetic */ AccountKt$$ExternalSyntheticLambda0(Function0 action, String str, int i, int flags) {
        this.$r8$classId = 0;
        this.f$1 = action;
        this.f$0 = str;
        this.f$3 = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        int flags = this.f$3;
        String str = this.f$0;
        Function0 action = this.f$1;
        Integer num = (Integer) changedArg;
        switch (i) {
            case 0:
                GapComposer composer = (GapComposer) composerArg;
                // A null changedArg fails here with NullPointerException before Account is called,
                // and the boxed value itself is not forwarded.
                num.getClass();
                HeaderKt.Account(str, action, composer, Updater.updateChangedFlags(1), flags);
                return unit;
            case 1:
                num.intValue();
                // Example: flags 4 become 4 | 1 = 5 before updateChangedFlags, so the low bit is
                // always set whatever was captured.
                BlurSliderButtonKt.PeremenMainPaymentButton(str, action, (GapComposer) composerArg, Updater.updateChangedFlags(flags | 1));
                return unit;
            default:
                num.intValue();
                VPNekoMainScreenKt.PaymentButton(str, action, (GapComposer) composerArg, Updater.updateChangedFlags(flags | 1));
                return unit;
        }
    }
}
