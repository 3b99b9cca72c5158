/*
 * Replays either the bottom bar or the proxy type block, depending on kind, from one
 * PeremenMainScreenState and one onResend callback. Both branches first ask the composer whether
 * to run, so an unchanged call can be skipped as a whole group.
 */
package online.calsarex.client.android.main.peremen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.CommonMainScreenLambda;
import online.calsarex.client.android.main.presentation.base.ConnectionState;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;

public final class BottomBarProxyLambda implements Function2 {
    // 0 renders the bottom bar, any other value the proxy type block
    public final int kind;
    public final PeremenMainScreenState state;
    public final Function1 onResend;

    public BottomBarProxyLambda(PeremenMainScreenState peremenMainScreenState, Function1 function1, int i) {
        this.kind = i;
        this.state = peremenMainScreenState;
        this.onResend = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The second argument is false only when the low two bits equal 2. For example, 3
                // renders the bar, while 2 lets the composer skip to the group end.
                if (ComposerSupportKt.shouldExecute(gapComposer, intValue & 1, (intValue & 3) != 2)) {
                    PeremenMainScreenState peremenMainScreenState = this.state;
                    ConnectionState connectionState = peremenMainScreenState.getConnectionState();
                    PeremenMainScreenState.BottomBarUiState bottomBarUiState = peremenMainScreenState.getBottomBar();
                    Function1 function1 = this.onResend;
                    // The Function0 passed to BottomBar is cached in the composer. It is rebuilt
                    // as CommonMainScreenLambda(26, onResend) only when onResend has changed or
                    // the slot still holds Composer.Empty on the first pass. Later
                    // recompositions therefore receive the same instance while onResend stays the
                    // same.
                    boolean zChanged = gapComposer.changed(function1);
                    Object rememberedValue = gapComposer.rememberedValue();
                    if (zChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new CommonMainScreenLambda(26, function1);
                        gapComposer.updateRememberedValue(rememberedValue);
                    }
                    PeremenMainScreenKt.BottomBar(connectionState, bottomBarUiState, (Function0) rememberedValue, gapComposer, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                break;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (ComposerSupportKt.shouldExecute(gapComposer2, intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Unlike the bottom bar branch, this passes onResend to ProxyTypeBlock
                    // directly, with no remembered wrapper, and gives null as the first argument.
                    PeremenMainScreenKt.ProxyTypeBlock(null, this.state, this.onResend, true, gapComposer2, 3072, 1);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
