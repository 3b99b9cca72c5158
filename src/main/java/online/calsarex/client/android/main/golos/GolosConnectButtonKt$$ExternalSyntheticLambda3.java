/*
 * Defers a connect-button composable call. classId 0 renders GolosConnectButton and classId
 * 1 renders NazarlinkMainScreenKt.VpnLottieButton, each with the stored state, enabled flag, click
 * callback, modifier and caller flags.
 */
package online.calsarex.client.android.main.golos;

import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.nazarlink.NazarlinkMainScreenKt;
import online.calsarex.client.android.main.presentation.base.ConnectionState;

public final class GolosConnectButtonKt$$ExternalSyntheticLambda3 implements Function2 {
    public final int classId;
    public final ConnectionState state;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;

    /**
     * This argument order, with the callback before the modifier and the boolean fourth, selects
     * classId 1, the VpnLottieButton call.
     */
    public GolosConnectButtonKt$$ExternalSyntheticLambda3(ConnectionState connectionState, Function0 function0, Modifier modifier, boolean z, int i) {
        this.classId = 1;
        this.state = connectionState;
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is ORed into the stored changedFlags before updateChangedFlags, and the
                // composer's incoming int is ignored.
                GolosMainScreenKt.GolosConnectButton(this.modifier, this.onClick, this.state, this.enabled, gapComposer, Updater.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // The arguments are passed as in case 0; only the target composable differs.
                NazarlinkMainScreenKt.VpnLottieButton(this.modifier, this.onClick, this.state, this.enabled, gapComposer2, Updater.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * This argument order, with the boolean second and then the callback and modifier, selects
     * classId 0, the GolosConnectButton call. The two constructors differ only in parameter order.
     */
    public GolosConnectButtonKt$$ExternalSyntheticLambda3(ConnectionState connectionState, boolean z, Function0 function0, Modifier modifier, int i) {
        this.classId = 0;
        this.state = connectionState;
        this.enabled = z;
        this.onClick = function0;
        this.modifier = modifier;
        this.changedFlags = i;
    }
}
