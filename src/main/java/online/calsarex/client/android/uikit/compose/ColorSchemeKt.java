/*
 * The material3 colour scheme composition local, reached as ColorSchemeKt.LocalColorScheme by the hand-driven Compose
 * files (Kotlin outside material3 cannot name it).
 */
package online.calsarex.client.android.uikit.compose;

import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ColorSchemeKt {
    public static final ProvidableCompositionLocal<ColorScheme> LocalColorScheme = androidx.compose.material3.ColorSchemeKt.getLocalColorScheme();

    private ColorSchemeKt() {
    }
}
