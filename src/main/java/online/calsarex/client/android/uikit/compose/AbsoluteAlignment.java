/*
 * materializeModifier of the hand-driven Compose files, reached as
 * AbsoluteAlignment.materializeModifier: the modifier with its composed parts resolved.
 */
package online.calsarex.client.android.uikit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class AbsoluteAlignment {
    private AbsoluteAlignment() {
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
