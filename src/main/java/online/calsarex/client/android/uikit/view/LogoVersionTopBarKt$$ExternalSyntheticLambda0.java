/*
 * Replays one of six composables that take a Modifier and a click callback, selected by
 * $r8$classId. Each call passes the captured modifier and action along with the composer. invoke
 * takes the composer and a boxed changed-flags Integer, checks the Integer for null, and returns
 * Unit.
 */
package online.calsarex.client.android.uikit.view;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.login.nazarlink.NazarlinkEnterCodeScreenKt;
import online.calsarex.client.android.login.peremen.PeremenEnterCodeScreenKt;
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeScreenKt;
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenKt;
import online.calsarex.client.android.payment.presentation.QrScreenKt;

public final class LogoVersionTopBarKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Modifier f$1;
    public final /* synthetic */ Function0 f$0;

    /**
     * Fixes $r8$classId at 5 whatever int is passed, so an instance built here always reaches the
     * default branch. For example, new(modifier, action, 0) calls QrScreenKt.AnotherPaymentButton.
     */
    public /* synthetic */ LogoVersionTopBarKt$$ExternalSyntheticLambda0(Modifier modifier, Function0 action, int i) {
        this.$r8$classId = 5;
        this.f$1 = modifier;
        this.f$0 = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Function0 action = this.f$0;
        Modifier modifier = this.f$1;
        GapComposer composer = (GapComposer) composerArg;
        Integer num = (Integer) changedArg;
        num.getClass();
        switch (i) {
            case 0:
                // Branches 0 to 4 all pass updateChangedFlags(1) as the changed flags instead of
                // the received value.
                HeaderKt.LogoVersionTopBar(Updater.updateChangedFlags(1), composer, modifier, action);
                return unit;
            case 1:
                NazarlinkEnterCodeScreenKt.ChangeEmailButton(action, modifier, composer, Updater.updateChangedFlags(1));
                return unit;
            case 2:
                PeremenEnterCodeScreenKt.ChangeEmailButton(action, modifier, composer, Updater.updateChangedFlags(1));
                return unit;
            case 3:
                VPNekoEnterCodeScreenKt.ChangeEmailButton(action, modifier, composer, Updater.updateChangedFlags(1));
                return unit;
            case 4:
                VPNekoMainScreenKt.SubscriptionExpiredBottomBar(modifier, action, composer, Updater.updateChangedFlags(1));
                return unit;
            default:
                // Only this branch passes 7 rather than 1 to updateChangedFlags.
                QrScreenKt.AnotherPaymentButton(modifier, action, composer, Updater.updateChangedFlags(7));
                return unit;
        }
    }

    /**
     * Lets the caller choose any branch: ids 0 to 4 pick the named cases, and any other value
     * falls through to AnotherPaymentButton.
     */
    public /* synthetic */ LogoVersionTopBarKt$$ExternalSyntheticLambda0(Function0 action, Modifier modifier, int i, int classId) {
        this.$r8$classId = classId;
        this.f$0 = action;
        this.f$1 = modifier;
    }
}
