/*
 * A button in one of the ButtonStyle looks, its label centred (the label is the content
 * StyledButtonLambda3 id 0 draws).
 */
package awg.uikit.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import awg.uikit.theme.ButtonStyle

/**
 * Draws a Material3 Button from the style's colours. Secondary has a transparent container, so its
 * 1 dp border in the theme's secondary colour is what outlines it; Primary gets no border.
 */
@Composable
fun StyledButton(text: String, style: ButtonStyle = ButtonStyle.Primary, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = style.containerColor, contentColor = style.contentColor),
        border = if (style == ButtonStyle.Secondary) BorderStroke(1.dp, MaterialTheme.colorScheme.secondary) else null,
    ) {
        // The text style already carries contentColor, because textStyle copies labelLarge with
        // it, so the label matches the button's content colour.
        Text(text, textAlign = TextAlign.Center, style = style.textStyle)
    }
}
