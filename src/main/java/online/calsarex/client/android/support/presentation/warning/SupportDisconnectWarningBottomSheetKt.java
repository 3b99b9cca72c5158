/*
 * Shows a confirmation before a disconnect: SupportDisconnectWarning shows a dialog on TV or a
 * modal bottom sheet elsewhere, and both forward the same cancel and disconnect callbacks. Each
 * composable opens a restart group and uses dirty flags to decide whether its arguments changed.
 * On exit it installs a block that replays the call with the same arguments when Compose
 * recomposes it.
 */
package online.calsarex.client.android.support.presentation.warning;

import androidx.compose.material3.ColorScheme;
import online.calsarex.client.android.uikit.compose.ColorSchemeKt;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import online.calsarex.client.android.uikit.compose.Expect_jvmKt;
import androidx.compose.ui.window.DialogProperties;
import androidx.compose.ui.window.AndroidDialog_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.uikit.view.NazarlinkLogoHeaderKt$$ExternalSyntheticLambda0;

public abstract class SupportDisconnectWarningBottomSheetKt {
    /**
     * Created once per class load and handed to ModalBottomSheet, so the same slot content is
     * reused on every recomposition.
     */
    public static final ComposableLambdaImpl _lambda$_574064470 = new ComposableLambdaImpl(-574064470, false, new SupportDisconnectWarningContent(null, null, 5));
    public static final ComposableLambdaImpl _lambda$_1724943729 = new ComposableLambdaImpl(-1724943729, false, new SupportDisconnectWarningContent(null, null, 6));

    public static final void SupportDisconnectWarning(final boolean isTv, final Function0 onCancel, final Function0 onDisconnect, GapComposer composer, final int changed) {
        composer.startRestartGroup(-514847729);
        // Each parameter gets a 3-bit slot: a changed argument sets the upper flag (4, 32, 256)
        // and an unchanged one sets the lower flag (2, 16, 128). Example: if only isTv changed,
        // dirty is 4|16|128 = 148, and 148 & 147 = 144, which is not 146, so the body runs. If
        // nothing changed, dirty is 146 and the body is skipped unless bit 0 is set.
        int dirty = (composer.changed(isTv) ? 4 : 2) | changed | (composer.changedInstance(onCancel) ? 32 : 16) | (composer.changedInstance(onDisconnect) ? 256 : 128);
        if (ComposerSupportKt.shouldExecute(composer, dirty & 1, (dirty & 147) != 146)) {
            // Separate replace-group keys for each branch keep the TV content and the sheet
            // content in distinct groups when isTv flips.
            if (isTv) {
                composer.startReplaceGroup(-500356590);
                // Shifting right by 3 drops the isTv slot and moves the two callback slots down to
                // the callee's first two; & 126 keeps only those bits.
                SupportDisconnectWarningTvDialog(onCancel, onDisconnect, composer, (dirty >> 3) & 126);
                ComposerSupportKt.end(composer, false);
            } else {
                composer.startReplaceGroup(-500222577);
                SupportDisconnectWarningBottomSheet(onCancel, onDisconnect, composer, (dirty >> 3) & 126);
                ComposerSupportKt.end(composer, false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SupportDisconnectWarningRestart(isTv, onCancel, onDisconnect, changed, 1));
        }
    }

    public static final void SupportDisconnectWarningBottomSheet(final Function0 onCancel, final Function0 onDisconnect, GapComposer composer, final int changed) {
        int dirty;
        composer.startRestartGroup(-941612619);
        // Bits the caller already set under mask 6 are kept, and the composer is asked only when
        // the caller left them zero; mask 48 does the same for onDisconnect.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onCancel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(onDisconnect) ? 32 : 16;
        }
        // Mask 19 covers bit 0 plus the two unchanged bits (2 and 16); a result of 18 means both
        // callbacks are unchanged, so the sheet is skipped.
        if (ComposerSupportKt.shouldExecute(composer, dirty & 1, (dirty & 19) != 18)) {
            SheetState rememberModalBottomSheetState = ModalBottomSheetKt.rememberModalBottomSheetState(null, composer, 6, 2);
            long background = ModalBottomSheetKt.getBackground((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme));
            // onCancel is also the dismiss request, so dismissing the sheet cancels. The
            // background comes from the current color scheme.
            ModalBottomSheetKt.ModalBottomSheet_YbuCTN8(onCancel, null, rememberModalBottomSheetState, 0.0f, false, null, background, 0L, 0L, _lambda$_574064470, null, null, Expect_jvmKt.rememberComposableLambda(-1704739305, new SupportDisconnectWarningContent(onDisconnect, onCancel, 2), composer), composer, dirty & 14, 3078, 7098);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new NazarlinkLogoHeaderKt$$ExternalSyntheticLambda0(onCancel, onDisconnect, changed, 2, (byte) 0));
        }
    }

    public static final void SupportDisconnectWarningTvDialog(final Function0 onCancel, final Function0 onDisconnect, GapComposer composer, final int changed) {
        int dirty;
        composer.startRestartGroup(-180387807);
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onCancel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(onDisconnect) ? 32 : 16;
        }
        if (ComposerSupportKt.shouldExecute(composer, dirty & 1, (dirty & 19) != 18)) {
            // onCancel is the dialog's dismiss request, and the content lambda is remembered so it
            // is not rebuilt on every recomposition.
            AndroidDialog_androidKt.Dialog(onCancel, new DialogProperties(true, true, false), (Function2) Expect_jvmKt.rememberComposableLambda(1391011448, new SupportDisconnectWarningContent(onCancel, onDisconnect, 0), composer), composer, (dirty & 14) | 432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Uses the same restart-block type as the sheet and differs only in passing the
            // integer 1 instead of 2.
            endRestartGroup.updateScope(new NazarlinkLogoHeaderKt$$ExternalSyntheticLambda0(onCancel, onDisconnect, changed, 1, (byte) 0));
        }
    }
}
