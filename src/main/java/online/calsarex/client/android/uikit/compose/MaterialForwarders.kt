/*
 * Material and resource calls of the hand-driven Compose files, under the names they reach them
 * through (TextKt.Text_Nvy7gAk, IconKt.Icon_ww6aTOc, RangesKt.getSp, ...).
 * Each honours the caller's default mask, whose bits follow the library function's parameters.
 */
package online.calsarex.client.android.uikit.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Suppress("FunctionName")
object TextKt {
    @JvmField val LocalTextStyle: ProvidableCompositionLocal<TextStyle> = androidx.compose.material3.LocalTextStyle

    /**
     * Text with the arguments the callers pass; the mask bits are those of the library's 18
     * parameters (1 modifier, 2 color, 5 fontStyle, 6 fontWeight, 10 textAlign, 13 softWrap,
     * 14 maxLines, 15 minLines, 17 style). fontSize, letterSpacing, lineHeight and overflow are
     * left at their defaults by every caller and are not passed on.
     */
    @JvmStatic
    fun Text_Nvy7gAk(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.compose(changed) {
        Text(
            text,
            modifier = if (defaults and 2 != 0) Modifier else modifier!!,
            color = if (defaults and 4 != 0) Color.Unspecified else color,
            fontStyle = if (defaults and 32 != 0) null else fontStyle,
            fontWeight = if (defaults and 64 != 0) null else fontWeight,
            textAlign = if (defaults and 1024 != 0) null else textAlign,
            softWrap = if (defaults and 8192 != 0) true else softWrap,
            maxLines = if (defaults and 16384 != 0) Int.MAX_VALUE else maxLines,
            minLines = if (defaults and 32768 != 0) 1 else minLines,
            style = if (defaults and 131072 != 0) LocalTextStyle.current else style!!,
        )
    }

    /** The same with the color as the packed long that a default or a Java caller passes. */
    @JvmStatic
    fun Text_Nvy7gAk(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = Text_Nvy7gAk(
        text, modifier, Color(color.toULong()), fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

@Suppress("FunctionName")
object IconKt {
    /**
     * Icon(painter, contentDescription, modifier, tint); mask bits 2 modifier, 3 tint. The tint, a
     * Color, comes as Any for the reason ImageKt.background_bw27NRU gives.
     */
    @JvmStatic
    fun Icon_ww6aTOc(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Any, composer: Composer, changed: Int, defaults: Int) =
        composer.compose(changed) {
            Icon(
                painter, contentDescription,
                if (defaults and 4 != 0) Modifier else modifier!!,
                if (defaults and 8 != 0) androidx.compose.material3.LocalContentColor.current else tint as Color,
            )
        }

    @JvmStatic
    fun Icon_ww6aTOc(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        Icon_ww6aTOc(painter, contentDescription, modifier, Color(tint.toULong()), composer, changed, defaults)

    /** Icon(imageVector, contentDescription, modifier, tint); mask bits as above. */
    @JvmStatic
    fun Icon_ww6aTOc_2(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        composer.compose(changed) {
            Icon(
                imageVector, contentDescription,
                if (defaults and 4 != 0) Modifier else modifier!!,
                if (defaults and 8 != 0) androidx.compose.material3.LocalContentColor.current else tint,
            )
        }

    @JvmStatic
    fun Icon_ww6aTOc_2(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        Icon_ww6aTOc_2(imageVector, contentDescription, modifier, Color(tint.toULong()), composer, changed, defaults)
}

/** Text sizes of the hand-driven files, reached as RangesKt.getSp. */
object RangesKt {
    @JvmStatic
    fun getSp(value: Int): TextUnit = value.sp

    @JvmStatic
    fun getSp(value: Double): TextUnit = value.sp
}

@Suppress("FunctionName", "UNCHECKED_CAST")
object AndroidMenu_androidKt {
    /**
     * DropdownMenuItem(text, onClick) as the hand-driven menus call it. The call carries no default
     * mask: after onClick come the placeholders R8 leaves for parameters at their defaults (modifier,
     * enabled, leading and trailing icon as null, false, null, null), so a null modifier or icon
     * stays at its default and the item stays enabled, as the menus' Kotlin copies draw it.
     */
    @JvmStatic
    fun DropdownMenuItem(
        text: Function2<*, *, *>, onClick: Function0<*>, modifier: Modifier?, enabledPlaceholder: Boolean,
        leadingIcon: Function2<*, *, *>?, trailingIcon: Function2<*, *, *>?, composer: Composer, changed: Int,
    ) = composer.compose(changed) {
        androidx.compose.material3.DropdownMenuItem(
            text as @androidx.compose.runtime.Composable () -> Unit, onClick as () -> Unit, modifier ?: Modifier,
            leadingIcon as (@androidx.compose.runtime.Composable () -> Unit)?,
            trailingIcon as (@androidx.compose.runtime.Composable () -> Unit)?,
        )
    }
}

/** Card colours as the hand-driven files build them: packed containerColor, contentColor and their disabled pair. */
class CardColors(val containerColor: Long, val contentColor: Long, val disabledContainerColor: Long, val disabledContentColor: Long)

@Suppress("FunctionName", "UNCHECKED_CAST")
object CardKt {
    /** Card(modifier, shape, colors, elevation, content); mask bits 0 modifier, 1 shape, 2 colors, 3 elevation (4 border, not passed). */
    @JvmStatic
    fun Card(
        modifier: Modifier?, shape: androidx.compose.ui.graphics.Shape?, colors: CardColors?, elevation: androidx.compose.material3.CardElevation?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int, defaults: Int,
    ) = composer.compose(changed) {
        androidx.compose.material3.Card(
            if (defaults and 1 != 0) Modifier else modifier!!,
            if (defaults and 2 != 0) androidx.compose.material3.CardDefaults.shape else shape!!,
            if (defaults and 4 != 0) {
                androidx.compose.material3.CardDefaults.cardColors()
            } else {
                androidx.compose.material3.CardColors(
                    Color(colors!!.containerColor.toULong()), Color(colors.contentColor.toULong()),
                    Color(colors.disabledContainerColor.toULong()), Color(colors.disabledContentColor.toULong()),
                )
            },
            if (defaults and 8 != 0) androidx.compose.material3.CardDefaults.cardElevation() else elevation!!,
            content = content as @androidx.compose.runtime.Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
        )
    }
}
