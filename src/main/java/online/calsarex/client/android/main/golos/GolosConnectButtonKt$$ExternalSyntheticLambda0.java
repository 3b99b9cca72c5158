/*
 * Holds one of five deferred composable calls, chosen by classId, each storing a primary object, a
 * secondary object and a boolean. invoke casts primary and secondary to the types its case
 * expects, so a classId paired with objects of other types fails with ClassCastException. Cases 0,
 * 2, 3 and 4 only forward to one composable. Case 1 runs its own body: it caches two click
 * callbacks and decides whether to build a trailing header slot.
 */
package online.calsarex.client.android.main.golos;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;
import online.calsarex.client.android.uikit.compose.Expect_jvmKt;
import androidx.compose.ui.Modifier;

import awg.share.data_store.models.ProtocolMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.CommonMainScreenLambda;
import online.calsarex.client.android.main.peremen.BottomBarProxyLambda;
import online.calsarex.client.android.main.peremen.PeremenMainScreenState;
import online.calsarex.client.android.main.peremen.views.BlurSliderButtonKt;
import online.calsarex.client.android.main.presentation.base.ConnectionState;
import online.calsarex.client.android.payment.presentation.QrScreenKt;
import online.calsarex.client.android.profile.presentation.settings.SettingsScreenKt;
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState;

import vpn.log.FaqScreenKt;

public final class GolosConnectButtonKt$$ExternalSyntheticLambda0 implements Function2 {
    public final int classId;
    public final Object secondary;
    public final boolean enabled;
    public final Object primary;

    /**
     * The int argument is ignored; this form always sets classId 2. It stores the modifier as
     * secondary and the callback as primary for GPayButton.
     */
    public GolosConnectButtonKt$$ExternalSyntheticLambda0(int i, Modifier modifier, Function0 function0, boolean z) {
        this.classId = 2;
        this.secondary = modifier;
        this.enabled = z;
        this.primary = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                ConnectionState connectionState = (ConnectionState) this.primary;
                Modifier modifier = (Modifier) this.secondary;
                boolean z = this.enabled;
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // The forwarding cases ignore the incoming int and pass constant flags through
                // Updater.updateChangedFlags, because no caller flags are stored.
                GolosConnectButtonKt.GolosConnectBackground(connectionState, z, modifier, gapComposer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                PeremenMainScreenState peremenMainScreenState = (PeremenMainScreenState) this.primary;
                Function1 function1 = (Function1) this.secondary;
                boolean z2 = this.enabled;
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // intValue & 1, together with whether the low two bits differ from 2, tells the
                // composer whether the body runs. For example, 2 may skip to the group end, while
                // 3 always runs.
                if (ComposerSupportKt.shouldExecute(gapComposer2, intValue & 1, (intValue & 3) != 2)) {
                    String str = peremenMainScreenState.getAppVersionLabel();
                    boolean changed = gapComposer2.changed(function1);
                    Object rememberedValue = gapComposer2.rememberedValue();
                    // The callback wraps function1. It is rebuilt only when function1 changed or
                    // the slot is still Empty, so otherwise recompositions reuse the same
                    // Function0 instance.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new CommonMainScreenLambda(19, function1);
                        gapComposer2.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    // The second remembered slot is read right after the first, in the same fixed
                    // order, because remembered values are matched by position within the group.
                    boolean changed2 = gapComposer2.changed(function1);
                    Object rememberedValue2 = gapComposer2.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new CommonMainScreenLambda(20, function1);
                        gapComposer2.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function02 = (Function0) rememberedValue2;
                    Function2 composableLambdaImpl = null;
                    // When enabled, a remembered composable lambda over the state and function1
                    // becomes PeremenMainHeader's last argument; otherwise that argument stays
                    // null. Each branch opens and closes its own replace group so the composer can
                    // tell the two shapes apart.
                    if (z2) {
                        gapComposer2.startReplaceGroup(-363909733);
                        composableLambdaImpl = Expect_jvmKt.rememberComposableLambda(-1751944698, new BottomBarProxyLambda(peremenMainScreenState, function1, 1), gapComposer2);
                        ComposerSupportKt.end(gapComposer2, false);
                    } else {
                        gapComposer2.startReplaceGroup(-363644869);
                        ComposerSupportKt.end(gapComposer2, false);
                    }
                    BlurSliderButtonKt.PeremenMainHeader(str, function0, function02, composableLambdaImpl, gapComposer2, 0);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Modifier modifier2 = (Modifier) this.secondary;
                boolean z3 = this.enabled;
                Function0 function03 = (Function0) this.primary;
                GapComposer gapComposer3 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                QrScreenKt.GPayButton(modifier2, function03, z3, gapComposer3, Updater.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 3:
                ProtocolMode protocolMode = (ProtocolMode) this.primary;
                boolean z4 = this.enabled;
                Function1 function12 = (Function1) this.secondary;
                GapComposer gapComposer4 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                SettingsScreenKt.ProtocolSelector(protocolMode, z4, function12, gapComposer4, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                CommonFaqScreenState.FaqItem commonFaqScreenState$FaqItem = (CommonFaqScreenState.FaqItem) this.primary;
                boolean z5 = this.enabled;
                Function0 function04 = (Function0) this.secondary;
                GapComposer gapComposer5 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                FaqScreenKt.FaqItem(commonFaqScreenState$FaqItem, z5, function04, gapComposer5, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * This general form serves classIds 0, 3 and 4. Any other value also falls to the FAQ case.
     * The fourth argument is ignored and the last int becomes classId.
     */
    public GolosConnectButtonKt$$ExternalSyntheticLambda0(Object obj, boolean z, Object obj2, int i, int i2) {
        this.classId = i2;
        this.primary = obj;
        this.enabled = z;
        this.secondary = obj2;
    }

    /**
     * Sets classId 1 for the header case, which expects PeremenMainScreenState as primary and a
     * Function1 as secondary.
     */
    public GolosConnectButtonKt$$ExternalSyntheticLambda0(PeremenMainScreenState peremenMainScreenState, Function1 function1, boolean z) {
        this.classId = 1;
        this.primary = peremenMainScreenState;
        this.secondary = function1;
        this.enabled = z;
    }
}
