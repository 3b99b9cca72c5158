/*
 * The app's buttons: the filled accent and main buttons, the outlined second button, the third,
 * tertiary and transparent variants, and the VPNeko, Nazarlink and Naruzhu brand buttons. Each
 * shows its text, or loading dots while loading, in the colours of the current theme, and calls
 * onClick when enabled.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import vpn.uikit.view.LoadingDots

/** The radius the buttons take when the caller gives none. */
private val DefaultButtonRadius = 16.dp

/**
 * AccentButton, SecondButton, ThirdButton and TertiaryButton all draw through FilledButton, and so
 * do MainButton and the Nazarlink and Naruzhu buttons through them. Only SecondButton passes a
 * border. When the button is disabled and not loading, both colours drop to half their alpha: an
 * opaque container becomes alpha 0.5. The minimum height of 48dp holds for every variant.
 */
@Composable
private fun FilledButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    loading: Boolean,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    border: BorderStroke? = null,
) {
    // While loading the button keeps its colours but takes no clicks.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        enabled = enabled && !loading,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = if (loading) containerColor else containerColor.copy(alpha = 0.5f),
            disabledContentColor = if (loading) contentColor else contentColor.copy(alpha = 0.5f),
        ),
        border = border,
    ) {
        // The dots take the content colour, so they show against the container just as the text
        // would.
        if (loading) {
            LoadingDots(color = contentColor)
        } else {
            // Every filled button uses the theme's labelLarge, centred, whatever the caller's
            // text.
            Text(text, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelLarge)
        }
    }
}

/**
 * A null radius falls back to DefaultButtonRadius (16dp). The content colour is always onPrimary,
 * even when the caller passes its own container colour.
 */
@Composable
fun AccentButton(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    radius: Dp? = null,
    onClick: () -> Unit,
) = FilledButton(
    text, onClick, modifier, enabled, loading, RoundedCornerShape(radius ?: DefaultButtonRadius),
    color, MaterialTheme.colorScheme.onPrimary,
)

/**
 * MainButton is always enabled, never loading, and uses the primary colour with 16dp corners.
 */
@Composable
fun MainButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    AccentButton(text, modifier = modifier, onClick = onClick)

/** Outlined in the theme's secondary colour on a transparent background. */
@Composable
fun SecondButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    radius: Dp? = null,
    onClick: () -> Unit,
) = FilledButton(
    text, onClick, modifier, enabled, loading, RoundedCornerShape(radius ?: DefaultButtonRadius),
    Color.Transparent, MaterialTheme.colorScheme.onBackground,
    BorderStroke(1.dp, MaterialTheme.colorScheme.secondary),
)

/**
 * ThirdButton takes no radius, so its corners are always 16dp, and its content is always
 * onTertiary.
 */
@Composable
fun ThirdButton(
    text: String,
    color: Color = MaterialTheme.colorScheme.tertiary,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) = FilledButton(
    text, onClick, modifier, enabled, loading, RoundedCornerShape(DefaultButtonRadius),
    color, MaterialTheme.colorScheme.onTertiary,
)

/**
 * TertiaryButton always passes false for loading, so it never shows the dots.
 */
@Composable
fun TertiaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    radius: Dp? = null,
    onClick: () -> Unit,
) = FilledButton(
    text, onClick, modifier, enabled, false, RoundedCornerShape(radius ?: DefaultButtonRadius),
    MaterialTheme.colorScheme.tertiaryContainer, MaterialTheme.colorScheme.onTertiaryContainer,
)

/** Text only, in [color]. */
@Composable
fun TransparentButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onBackground,
    onClick: () -> Unit,
) {
    // TextButton is used here with no enabled or loading parameter, so the button is always
    // clickable and only the 48dp minimum height is shared with the others.
    TextButton(onClick = onClick, modifier = modifier.heightIn(min = 48.dp)) {
        Text(text, color = color, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelLarge)
    }
}

/** The VPNeko button: square corners in the four given colours (container, content, disabled container, disabled content). */
@Composable
fun VPNekoButton(
    text: String,
    containerColor: Color,
    contentColor: Color,
    disabledContainerColor: Color,
    disabledContentColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // The four colours go to buttonColors by position, in the order container, content, disabled
    // container, disabled content. The corners are fixed at 4dp, and this button has no loading
    // state.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor),
    ) {
        Text(text, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * The run block resolves primary and onPrimary from the current colour scheme, and the disabled
 * pair is the same two colours at alpha 0.5.
 */
@Composable
fun VPNekoAccentButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    MaterialTheme.colorScheme.run {
        VPNekoButton(text, primary, onPrimary, primary.copy(alpha = 0.5f), onPrimary.copy(alpha = 0.5f), modifier, onClick, enabled)
    }

@Composable
fun VPNekoSecondButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    MaterialTheme.colorScheme.run {
        // This is the same pattern over secondary and onSecondary.
        VPNekoButton(text, secondary, onSecondary, secondary.copy(alpha = 0.5f), onSecondary.copy(alpha = 0.5f), modifier, onClick, enabled)
    }

@Composable
fun VPNekoThirdButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    MaterialTheme.colorScheme.run {
        // This is the same pattern over tertiary and onTertiary.
        VPNekoButton(text, tertiary, onTertiary, tertiary.copy(alpha = 0.5f), onTertiary.copy(alpha = 0.5f), modifier, onClick, enabled)
    }

/**
 * The Nazarlink and Naruzhu buttons pass only text, modifier, enabled and onClick, so colour,
 * loading and radius stay at the defaults of the general buttons.
 */
@Composable
fun NazarlinkAccentButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    AccentButton(text, modifier = modifier, enabled = enabled, onClick = onClick)

@Composable
fun NazarlinkSecondButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    SecondButton(text, modifier = modifier, enabled = enabled, onClick = onClick)

@Composable
fun NaruzhuThirdButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    ThirdButton(text, modifier = modifier, enabled = enabled, onClick = onClick)

@Composable
fun NaruzhuSecondButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    SecondButton(text, modifier = modifier, enabled = enabled, onClick = onClick)
