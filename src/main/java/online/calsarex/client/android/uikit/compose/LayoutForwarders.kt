/*
 * Foundation-layout and modifier calls of the hand-driven Compose files, under the names they
 * reach them through (OffsetKt.padding_qDBjuR0, SizeKt.height_3ABfNKs, ...). Sizes come as raw
 * dp floats; a $default variant takes the mask of the arguments left at their default.
 */
package online.calsarex.client.android.uikit.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

@Suppress("FunctionName", "ObjectPropertyName")
object OffsetKt {
    @JvmField val Top: Arrangement.Vertical = Arrangement.Top
    @JvmField val Center: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val SpaceBetween: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    @JvmField val Start_2: Arrangement.Horizontal = Arrangement.Start
    /**
     * These two lambdas are handed around as values and applied by windowInsetsPadding, which only
     * calls the lambda on the modifier; windowInsetsPadding(m, statusBarsLambda) gives the same
     * modifier as m.statusBarsPadding().
     */
    @JvmField val statusBarsLambda: (Modifier) -> Modifier = { it.statusBarsPadding() }
    @JvmField val navigationBarsLambda: (Modifier) -> Modifier = { it.navigationBarsPadding() }

    @JvmStatic
    fun windowInsetsPadding(modifier: Modifier, insets: (Modifier) -> Modifier): Modifier = insets(modifier)

    @JvmStatic
    fun padding(modifier: Modifier, values: PaddingValues): Modifier = modifier.padding(values)

    /**
     * The one float is used for all four sides; 12f gives 12.dp of padding on start, top, end and
     * bottom.
     */
    @JvmStatic
    fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

    @JvmStatic
    fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(Dp(horizontal), Dp(vertical))

    /**
     * In the mask, bit 1 resets horizontal and bit 2 resets vertical to 0f, the library's own
     * default for padding. With horizontal 16f, vertical 5f and defaults 2, the result is
     * padding(16.dp, 0.dp).
     */
    @JvmStatic
    fun `padding_VpY3zN4$default`(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        padding_VpY3zN4(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)

    @JvmStatic
    fun padding_qDBjuR0(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

    /**
     * Bits 1, 2, 4 and 8 reset start, top, end and bottom to 0f. With 4f, 6f, 8f, 12f and defaults
     * 10 (2 + 8), the sides come out as start 4.dp, top 0.dp, end 8.dp, bottom 0.dp.
     */
    @JvmStatic
    fun `padding_qDBjuR0$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        padding_qDBjuR0(
            modifier,
            if (defaults and 1 != 0) 0f else start,
            if (defaults and 2 != 0) 0f else top,
            if (defaults and 4 != 0) 0f else end,
            if (defaults and 8 != 0) 0f else bottom,
        )

    /**
     * The changed flags are 0 here, so no argument is marked as known to be unchanged and the
     * runtime compares the modifier itself.
     */
    @JvmStatic
    fun Spacer(composer: Composer, modifier: Modifier) = composer.compose(0) { androidx.compose.foundation.layout.Spacer(modifier) }
}

/**
 * The fraction goes straight through: 1f takes the whole of the incoming maximum constraint and
 * 0.5f takes half.
 */
@Suppress("FunctionName")
object SizeKt {
    @JvmStatic
    fun fillMaxSize(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)

    @JvmStatic
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    @JvmStatic
    fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
}

@Suppress("FunctionName")
object RoundedCornerShapeKt {
    /**
     * The same dp radius is used for all four corners.
     */
    @JvmStatic
    fun RoundedCornerShape_0680j_4(size: Float): RoundedCornerShape = RoundedCornerShape(Dp(size))
}

@Suppress("FunctionName")
object ImageKt {
    @JvmStatic
    fun Image(
        painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?,
        contentScale: ContentScale?, alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, defaults: Int,
    ) = composer.compose(changed) {
        // Bits 4, 8, 16, 32 and 64 map to modifier, alignment, contentScale, alpha and
        // colorFilter, while painter and contentDescription are always used as given. When the bit
        // for modifier, alignment or contentScale is clear, that argument must be non-null,
        // because of the !! assertions. For example, defaults 116 (4 + 16 + 32 + 64) takes only
        // the alignment from the caller.
        androidx.compose.foundation.Image(
            painter, contentDescription,
            if (defaults and 4 != 0) Modifier else modifier!!,
            if (defaults and 8 != 0) Alignment.Center else alignment!!,
            if (defaults and 16 != 0) ContentScale.Fit else contentScale!!,
            if (defaults and 32 != 0) 1f else alpha,
            if (defaults and 64 != 0) null else colorFilter,
        )
    }

    /**
     * The color comes as Any: with a Color parameter the JVM name would be mangled to
     * background_bw27NRU-bw27NRU, which Kotlin 2.2 miscompiles into a call of a class that does
     * not exist ($$$$$NON_LOCAL_RETURN$$$$$).
     */
    @JvmStatic
    fun background_bw27NRU(modifier: Modifier, color: Any, shape: Shape): Modifier = modifier.background(color as Color, shape)

    /**
     * The call runs inside composeValue, so the state is remembered in this composer's slots and
     * comes back to the caller.
     */
    @JvmStatic
    fun rememberScrollState(composer: Composer): ScrollState = composer.composeValue { androidx.compose.foundation.rememberScrollState() }

    /**
     * This variant takes no mask and passes only the state, so every other parameter of
     * verticalScroll stays at its library default.
     */
    @JvmStatic
    fun `verticalScroll$default`(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}
