/*
 * Shape and spacing values for a brand's buttons and widgets. buttonCornerRadius defaults to null,
 * and among the BrandUiProvider themes only Sotka passes one.
 */
package online.calsarex.client.android.uikit.brand

import androidx.compose.ui.unit.Dp

data class BrandMetrics(
    val accentButtonRadius: Dp,
    val secondButtonRadius: Dp,
    val tertiaryButtonRadius: Dp,
    val widgetRadius: Dp,
    val isSquareButtons: Boolean = false,
    val accentButtonPaddingHorizontal: Dp,
    val accentButtonPaddingVertical: Dp,
    val buttonCornerRadius: Dp? = null,
    val buttonBorderWidth: Dp,
)
