/*
 * The looks a StyledButton takes: Primary filled in the theme's primary colour, Secondary
 * outlined in its secondary colour; each gives the text style of its label.
 */
package awg.uikit.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

enum class ButtonStyle {
    Primary,
    Secondary;

    val containerColor: Color
        @Composable get() = if (this == Primary) MaterialTheme.colorScheme.primary else Color.Transparent

    val contentColor: Color
        @Composable get() = if (this == Primary) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground

    val textStyle: TextStyle
        @Composable get() = MaterialTheme.typography.labelLarge.copy(color = contentColor)
}
