/*
 * Defers one of three icon composables for a ConnectionState. classId 0 forwards to
 * ConnectIcon, while classIds 1 and 2 draw the support or the profile top-bar icon, tinted
 * from the current Material color scheme. The two icon cases differ only in the drawable. Both
 * pick the tint by looking up the state's ordinal in VPNekoMainScreenWhenMappings.
 */
package online.calsarex.client.android.main.golos;

import androidx.compose.material3.ColorScheme;
import online.calsarex.client.android.uikit.compose.ColorSchemeKt;
import online.calsarex.client.android.uikit.compose.IconKt;
import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.graphics.painter.Painter;
import online.calsarex.client.android.uikit.compose.Trace;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import one.golos.client.android.R;

import online.calsarex.client.android.core.ColorSchemeColors;
import online.calsarex.client.android.main.presentation.base.ConnectionState;
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenWhenMappings;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;

public final class GolosConnectButtonKt$$ExternalSyntheticLambda5 implements Function2 {
    public final int classId;
    public final ConnectionState state;

    /**
     * The int argument is ignored and classId is always 0, the ConnectIcon case.
     */
    public GolosConnectButtonKt$$ExternalSyntheticLambda5(ConnectionState connectionState, int i) {
        this.classId = 0;
        this.state = connectionState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                GolosConnectButtonKt.ConnectIcon(this.state, gapComposer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The body runs unless the composer can skip: flags 2 may skip to the group end,
                // while 3 always draws.
                if (ComposerSupportKt.shouldExecute(gapComposer2, intValue & 1, (intValue & 3) != 2)) {
                    Painter painterResource = Trace.painterResource(R.drawable.ic_vpneko_top_bar_support, gapComposer2, 0);
                    // Reading LocalColorScheme through consume ties this icon to the theme, so a
                    // theme change recomposes it with the new colors.
                    ColorScheme colorScheme = (ColorScheme) gapComposer2.consume(ColorSchemeKt.LocalColorScheme);
                    long onPrimary = ColorSchemeColors.getTertiaryColor(colorScheme);
                    // The tint defaults to tertiary and switches to onPrimary only when the
                    // mapping table gives 3 for this state; every other state keeps tertiary.
                    if (VPNekoMainScreenWhenMappings.$EnumSwitchMapping$0[this.state.ordinal()] == 3) {
                        onPrimary = ColorSchemeColors.getOnPrimaryColor(colorScheme);
                    }
                    IconKt.Icon_ww6aTOc(painterResource, null, null, onPrimary, gapComposer2, 56, 4);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Any classId other than 0 or 1 draws the profile icon.
            default:
                GapComposer gapComposer3 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (ComposerSupportKt.shouldExecute(gapComposer3, intValue2 & 1, (intValue2 & 3) != 2)) {
                    Painter painterResource2 = Trace.painterResource(R.drawable.ic_top_bar_profile, gapComposer3, 0);
                    ColorScheme colorScheme2 = (ColorScheme) gapComposer3.consume(ColorSchemeKt.LocalColorScheme);
                    long onPrimary2 = ColorSchemeColors.getTertiaryColor(colorScheme2);
                    if (VPNekoMainScreenWhenMappings.$EnumSwitchMapping$0[this.state.ordinal()] == 3) {
                        onPrimary2 = ColorSchemeColors.getOnPrimaryColor(colorScheme2);
                    }
                    IconKt.Icon_ww6aTOc(painterResource2, null, null, onPrimary2, gapComposer3, 56, 4);
                } else {
                    gapComposer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The byte only tells this constructor apart from the other one. The int becomes classId,
     * choosing the support icon (1) or the profile icon (any other nonzero value).
     */
    public GolosConnectButtonKt$$ExternalSyntheticLambda5(ConnectionState connectionState, int i, byte b) {
        this.classId = i;
        this.state = connectionState;
    }
}
