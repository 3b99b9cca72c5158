@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Draws one small composable tied to a single resource id: an icon, a string read through
 * productString in one of several styles, or a replay of SotkaOnboardingButtonLabel. Each content
 * kind first checks the changed mask with shouldExecute and calls skipToGroupEnd when that returns
 * false. The resId constructor always yields kind 8, while the Byte constructor lets the caller
 * pick any kind.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.layout.size
import online.calsarex.client.android.uikit.compose.IconKt.Icon_ww6aTOc as Icon
import online.calsarex.client.android.uikit.compose.ColorSchemeKt.LocalColorScheme
import androidx.compose.material3.LocalContentColor
import online.calsarex.client.android.uikit.compose.TextKt.Text_Nvy7gAk as Text
import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.calsarex.client.android.uikit.compose.Trace
import online.calsarex.client.android.onboarding.sotka.SotkaOnboardingButtonLabel
import online.calsarex.client.android.uikit.vpnnTypography
import online.calsarex.client.android.uikit.compose.GetViewModelKt.productString
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.composeValue
import online.calsarex.client.android.uikit.compose.shouldExecute

/**
 * Composable content bound to a single resource id; [kind] selects which content is drawn.
 * Kinds 0..7 are content bodies, kind 8 re-runs [SotkaOnboardingButtonLabel].
 */
class GolosLogoHeaderLambda1 : Function2<GapComposer, Int, Unit> {
    /**
     * Chooses the branch in invoke; 0 to 7 select content bodies, and any other value replays
     * SotkaOnboardingButtonLabel.
     */
    val kind: Int
    val resId: Int

    /**
     * Always produces kind 8, which replays SotkaOnboardingButtonLabel with resId.
     */
    constructor(resId: Int, changed: Int) {
        kind = 8
        this.resId = resId
    }

    override fun invoke(composer: GapComposer, changed: Int) {
        when (kind) {
            0 -> {
                // The second argument is false only when the low two bits of changed are exactly
                // 2, e.g. changed 6 gives false and changed 7 gives true; the first argument is
                // bit 0 of changed.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val painter = Trace.painterResource(resId, composer, 0)
                    // Reads onBackground from the current LocalColorScheme, so the icon follows
                    // whichever color scheme is active.
                    val onBackground = composer.consume(LocalColorScheme).onBackground
                    // Draws the icon at a fixed 48 dp with no content description.
                    Icon(painter, null, Modifier.size(48.dp), onBackground, composer, 440, 0)
                } else {
                    // Skipping leaves the group's previous output in place instead of emitting it
                    // again.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Kinds 1, 3 and 5 draw identical text: the string tinted with
                    // LocalContentColor at 0.2 alpha, with every other parameter left at its
                    // default.
                    Text(
                        productString(resId, composer, 0), null,
                        composer.consume(LocalContentColor).copy(alpha = 0.2f),
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val text = productString(resId, composer, 0)
                    // Starts from the app typography's bodyMedium and overrides color, size and
                    // weight; kinds 4 and 6 repeat this with only the color changed.
                    val bodyMedium = composer.composeValue { vpnnTypography }.bodyMedium
                    val fontSize = 14.sp
                    val weight = FontWeight(500)
                    Text(
                        text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        bodyMedium.copy(color = Color.White, fontSize = fontSize, fontWeight = weight),
                        composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text(
                        productString(resId, composer, 0), null,
                        composer.consume(LocalContentColor).copy(alpha = 0.2f),
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val text = productString(resId, composer, 0)
                    val bodyMedium = composer.composeValue { vpnnTypography }.bodyMedium
                    val weight = FontWeight(500)
                    val fontSize = 14.sp
                    // Same as kind 2 except the color is white at 0.7 alpha.
                    Text(
                        text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = fontSize,
                            fontWeight = weight,
                        ),
                        composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text(
                        productString(resId, composer, 0), null,
                        composer.consume(LocalContentColor).copy(alpha = 0.2f),
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val text = productString(resId, composer, 0)
                    val bodyMedium = composer.composeValue { vpnnTypography }.bodyMedium
                    val weight = FontWeight(500)
                    val fontSize = 14.sp
                    Text(
                        text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        bodyMedium.copy(color = Color(4280953386), fontSize = fontSize, fontWeight = weight),
                        composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // No color or style override is given, so the text takes the surrounding
                    // LocalContentColor and text style.
                    Text(
                        productString(resId, composer, 0), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Replays the label with updateChangedFlags(1) as its mask and runs no
                // shouldExecute check of its own.
                composer.compose(updateChangedFlags(1)) { SotkaOnboardingButtonLabel(resId) }
            }
        }
    }

    /**
     * The Byte marker only gives this constructor a signature distinct from (resId, changed); its
     * value is never read.
     */
    constructor(resId: Int, kind: Int, marker: Byte) {
        this.kind = kind
        this.resId = resId
    }
}
