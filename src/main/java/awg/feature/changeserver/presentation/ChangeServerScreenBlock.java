/*
 * Shared composable callback that carries two no-argument callbacks. When invoked with a composer,
 * it routes them to one of many screens and dialogs picked by classId: change-server error
 * content, permission and settings dialogs, premium ad screens, whitelist warnings, a QR header
 * and others. Every branch except 11 just forwards the pair. Branch 11 draws its own card and
 * hands the pair to a remembered inner lambda. Which callback confirms and which dismisses is
 * decided by each target function, not here.
 */
package awg.feature.changeserver.presentation;

import online.calsarex.client.android.uikit.compose.OffsetKt;
import online.calsarex.client.android.uikit.compose.RoundedCornerShapeKt;
import online.calsarex.client.android.uikit.compose.CardColors;
import online.calsarex.client.android.uikit.compose.CardKt;
import androidx.compose.material3.ColorScheme;
import online.calsarex.client.android.uikit.compose.ColorSchemeKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import online.calsarex.client.android.uikit.compose.Updater;
import online.calsarex.client.android.uikit.compose.Expect_jvmKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.core.ColorSchemeColors;
import online.calsarex.client.android.navigation.MainBannerScreensKt;
import online.calsarex.client.android.main.presentation.screen.LogoutDialogKt;
import online.calsarex.client.android.main.vpneko.FullScreenAdDialogLambda;
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenKt;
import online.calsarex.client.android.payment.presentation.QrScreenKt;
import online.calsarex.client.android.profile.presentation.settings.SettingsScreenKt;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;
import online.calsarex.client.android.uikit.view.HeaderKt;

public final class ChangeServerScreenBlock implements Function2 {
    /**
     * Always passed as the first callback to whichever target classId selects; secondAction is
     * always passed second.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int classId;

    /**
     * The two-argument form always builds the card variant handled by case 11.
     */
    public ChangeServerScreenBlock(Function0 firstAction, Function0 secondAction) {
        this.classId = 11;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    /**
     * classId should match a case in invoke; any unmatched value reaches the default branch,
     * HeaderKt.PermissionSettingsDialog.
     */
    public ChangeServerScreenBlock(Function0 firstAction, Function0 secondAction, int i, int classId) {
        this.classId = classId;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public Object invoke(Object composerArgument, Object changedArgument) {
        // The composer argument must be a GapComposer or the cast throws. changedArgument is only
        // read in case 11.
        GapComposer composer = (GapComposer) composerArgument;
        Function0 action = this.firstAction;
        Function0 secondAction = this.secondAction;
        // classId выбирает, какую composable-функцию вызвать с парой колбэков
        switch (this.classId) {
            case 0:
                ChangeServerScreenKt.ErrorChangeServerContent(action, secondAction, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                HeaderKt.PermissionSettingsDialog(action, secondAction, composer,
                        Updater.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 2:
                MainBannerScreensKt.PeremenDailyLimitScreen(action, secondAction, composer,
                        Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                MainBannerScreensKt.PeremenPremiumAdScreen(action, secondAction, composer,
                        Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                LogoutDialogKt.WhitelistWarningSheet(action, secondAction, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                LogoutDialogKt.WhitelistWarningContent(action, secondAction, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                VPNekoMainScreenKt.AdFinalBottomSheet(action, secondAction, composer, Updater.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 7:
                MainBannerScreensKt.VPNekoPremiumAdScreen(action, secondAction, composer,
                        Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                QrScreenKt.Header(action, secondAction, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                SettingsScreenKt.ProtocolChangeDialog(action, secondAction, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 10:
                SettingsScreenKt.SmartRoutingChangeDialog(action, secondAction, composer,
                        Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 11:
                // Here the second argument must be an Integer holding the caller's changed flags,
                // or the cast throws.
                int changed = (Integer) changedArgument;
                // Follows the usual Compose skip check: the body runs unless the flags report no
                // change and the composer allows skipping.
                if (ComposerSupportKt.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                    // Read four times below; each consume returns the color scheme currently
                    // provided to this composition.
                    ProvidableCompositionLocal colorSchemeLocal = ColorSchemeKt.LocalColorScheme;
                    // Card with 20 dp padding on all sides and 8 dp rounded corners. Enabled and
                    // disabled colors are the same: background for the container and onBackground
                    // for the content. Its body is remembered under a fixed key and gets both
                    // callbacks through FullScreenAdDialogLambda.
                    CardKt.Card(OffsetKt.padding_3ABfNKs(Modifier.Companion, 20.0F),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0F),
                            new CardColors(ColorSchemeColors.getBackgroundColor((ColorScheme) composer.consume(colorSchemeLocal)),
                                    ColorSchemeColors.getOnBackgroundColor((ColorScheme) composer.consume(colorSchemeLocal)),
                                    ColorSchemeColors.getBackgroundColor((ColorScheme) composer.consume(colorSchemeLocal)),
                                    ColorSchemeColors.getOnBackgroundColor((ColorScheme) composer.consume(colorSchemeLocal))), null,
                            Expect_jvmKt.rememberComposableLambda(-1976281238,
                                    new FullScreenAdDialogLambda(action, secondAction, 3), composer),
                            composer, 196614, 24);
                } else {
                    // When skipping, the group is closed without emitting anything, so the output
                    // from the previous composition stays in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Reached for classId 12 and above, and for any negative value.
                HeaderKt.PermissionSettingsDialog(action, secondAction, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
