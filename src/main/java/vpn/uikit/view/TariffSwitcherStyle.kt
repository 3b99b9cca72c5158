/*
 * Colours and text style of the tariff switcher cells: the selected cell is filled with
 * selectedColor and its label drawn in selectedTextColor, the others in defaultColor and
 * defaultTextColor. DEFAULT is white on the dark background.
 */
package vpn.uikit.view

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

data class TariffSwitcherStyle(
    val defaultColor: Color,
    val selectedColor: Color,
    val textStyle: TextStyle,
    val selectedTextColor: Color,
    val defaultTextColor: Color,
) {
    companion object {
        val DEFAULT = TariffSwitcherStyle(
            defaultColor = Color.Transparent,
            selectedColor = Color.White,
            textStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
            selectedTextColor = Color.Black,
            defaultTextColor = Color.White,
        )
    }
}
