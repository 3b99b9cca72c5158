/*
 * One Function2 class serves two unrelated composable calls, chosen by kind: a connect button and
 * an outlined text field container. The three Object fields hold different types for each kind.
 * Each constructor sets kind together with the values it stores, so the casts in invoke only hold
 * for an object built by the matching constructor.
 */
package online.calsarex.client.android.main.peremen;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.GapComposer;
import online.calsarex.client.android.uikit.compose.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import online.calsarex.client.android.main.presentation.base.ConnectionState;
import online.calsarex.client.android.uikit.compose.ComposerSupportKt;

public final class ConnectOrContainerLambda implements Function2 {
    /**
     * Holds a Modifier for kind 0 and a MutableInteractionSource for kind 1. actionOrColors
     * and stateOrShape follow the same split, holding the click action and connection state or the
     * colors and shape.
     */
    public final Object modifierOrSource;
    public final Object actionOrColors;
    public final Object stateOrShape;
    public final boolean firstFlag;
    public final boolean secondFlag;
    // 0 renders the connect button, 1 the outlined text field container
    public final int kind;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        GapComposer gapComposer = (GapComposer) obj;
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.modifierOrSource;
                Function0 onClick = (Function0) this.actionOrColors;
                ConnectionState connectionState = (ConnectionState) this.stateOrShape;
                ((Integer) obj2).intValue();
                PeremenMainScreenKt.ConnectButton(modifier, onClick, connectionState, this.firstFlag, this.secondFlag, gapComposer, Updater.updateChangedFlags(1));
                return unit;
            default:
                int intValue = ((Integer) obj2).intValue();
                // The second argument to shouldExecute is false only when the low two bits of the
                // incoming flags equal 2. For example, 3 gives true and the container renders,
                // while 2 gives false and lets the composer skip. In that case skipToGroupEnd
                // keeps the composition groups consistent.
                if (ComposerSupportKt.shouldExecute(gapComposer, 1 & intValue, (intValue & 3) != 2)) {
                    // firstFlag and secondFlag fill the first two parameters. The interaction
                    // source, colors and shape come from the fields set by the kind 1 constructor,
                    // and both float arguments are 1.0f.
                    OutlinedTextFieldDefaults.INSTANCE.Container_4EFweAY(this.firstFlag, this.secondFlag, (MutableInteractionSource) this.modifierOrSource, null, (TextFieldColors) this.actionOrColors, (RoundedCornerShape) this.stateOrShape, 1.0f, 1.0f, gapComposer, 114819456, 8);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
        }
    }

    public ConnectOrContainerLambda(boolean z, boolean z2, MutableInteractionSource mutableInteractionSourceImpl, TextFieldColors textFieldColors, RoundedCornerShape roundedCornerShape) {
        this.kind = 1;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.modifierOrSource = mutableInteractionSourceImpl;
        this.actionOrColors = textFieldColors;
        this.stateOrShape = roundedCornerShape;
    }

    public ConnectOrContainerLambda(int i, Modifier modifier, Function0 function0, ConnectionState connectionState, boolean z, boolean z2) {
        this.kind = 0;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.stateOrShape = connectionState;
        this.modifierOrSource = modifier;
        this.actionOrColors = function0;
    }
}
