/*
 * The fixed colours the brand themes and screens share. The values reuse the neighbouring
 * literals where one exists (0xFF2A2A2A, 0xFFFFD600, 0xFFE35F5F, 0xFF8F8F8F).
 */
package online.calsarex.client.android.uikit

import androidx.compose.ui.graphics.Color

object VpnnPalette {
    val White = Color(0xFFFFFFFF)
    val Black = Color(0xFF000000)
    val DarkGray = Color(0xFF2A2A2A)
    val GrayText = Color(0xFF8F8F8F)
    val Red = Color(0xFFE35F5F)
    val Yellow = Color(0xFFFFD600)
    val Blue = Color(0xFF7FC7E5)
}
