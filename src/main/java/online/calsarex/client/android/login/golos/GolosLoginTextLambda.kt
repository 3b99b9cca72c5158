@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Draws a short text line for GolosLoginFieldLambda's placeholder and hint slots. It reads
 * bodyMedium from the current LocalTypography, copies it with a new font size, fades the stored
 * color, and passes text, color and style to the Material 3 Text call. When the composer reports
 * no change, it skips instead and keeps the earlier output.
 */
package online.calsarex.client.android.login.golos

import androidx.compose.material3.Typography
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.graphics.Color

import online.calsarex.client.android.uikit.compose.RangesKt
import online.calsarex.client.android.uikit.compose.TextKt
import online.calsarex.client.android.uikit.compose.TypographyKt
import online.calsarex.client.android.uikit.compose.shouldExecute

/**
 * classId is 0 for the placeholder and 1 for the hint as built in GolosLoginFieldLambda; the two
 * branches run identical code.
 */
class GolosLoginTextLambda(
    val text: String,
    val classId: Int,
    val color: Long
) : Function2<GapComposer?, Int, Unit> {

    // Both ids draw the text at 14sp in the given color at half opacity
    override fun invoke(
        p1: GapComposer?,
        p2: Int
    ) {
        return when (classId) {
            0 -> {
                // The composer must be non-null; a null one throws NullPointerException.
                val composer = p1!!
                // Skips drawing when the flags say nothing changed and skipping is allowed.
                if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                    val text = text
                    // Reading LocalTypography through consume ties this text to the theme, so a
                    // typography change recomposes it.
                    val style = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    val sp14 = RangesKt.getSp(14)
                    // Copies bodyMedium with the 14sp size; everything else is kept.
                    val copy = style.copy(fontSize = sp14)
                    val color = color
                    // The color is the placeholderColor that GolosLoginFieldLambda passes; an
                    // opaque one keeps its RGB and ends with alpha 0.5.
                    val copy2 = Color(color.toULong()).copy(alpha = 0.5f)
                    // Text gets the string, the faded color and the sized style; the other slots
                    // are left at zero, null or false.
                    TextKt.Text_Nvy7gAk(
                        text,
                        null,
                        copy2,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        copy,
                        composer,
                        0,
                        0,
                        0x1FFFA
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Same steps as the id 0 branch, so the placeholder and the hint look alike.
                val composer = p1!!
                if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                    val text = text
                    val style = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    val sp14 = RangesKt.getSp(14)
                    val copy = style.copy(fontSize = sp14)
                    val color = color
                    val copy2 = Color(color.toULong()).copy(alpha = 0.5f)
                    TextKt.Text_Nvy7gAk(
                        text,
                        null,
                        copy2,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        copy,
                        composer,
                        0,
                        0,
                        0x1FFFA
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
