/*
 * The material3 typography composition local, reached as TypographyKt.LocalTypography by the hand-driven Compose
 * files (Kotlin outside material3 cannot name it).
 */
package online.calsarex.client.android.uikit.compose;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class TypographyKt {
    public static final ProvidableCompositionLocal<Typography> LocalTypography = androidx.compose.material3.TypographyKt.getLocalTypography();

    private TypographyKt() {
    }
}
