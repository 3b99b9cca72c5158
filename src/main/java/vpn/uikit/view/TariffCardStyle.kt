/*
 * Colours and shape of a tariff card: its container, the border while focused, the corner shape,
 * and the border while not focused (none by default).
 */
package vpn.uikit.view

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

data class TariffCardStyle(
    val containerColor: Color,
    val focusColor: Color,
    val shape: Shape,
    val borderColor: Color = Color.Transparent,
)
