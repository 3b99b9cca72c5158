/*
 * Holds the arguments of one styled button call and redraws that button when the composer invokes
 * it with itself and a changed mask. The constructors differ only in parameter order. classId
 * picks which of five button composables receives the stored text, modifier, enabled flag and
 * click handler, and flags becomes the mask passed to that composable.
 */
package awg.uikit.view

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import kotlin.ranges.RangesKt
import online.calsarex.client.android.uikit.view.HeaderKt

/**
 * Recomposition lambda shared by the styled buttons; [classId] selects the button to redraw.
 */
class StyledButtonLambda0: Function2<Any?, Any?, Unit> {
    @JvmField
    val classId: Int
    @JvmField
    val text: String
    @JvmField
    val modifier: Modifier
    @JvmField
    val enabled: Boolean
    @JvmField
    val onClick: () -> Unit
    @JvmField
    val flags: Int

    constructor(
        text: String,
        modifier: Modifier,
        enabled: Boolean,
        onClick: () -> Unit,
        flags: Int
    ) {
        // This constructor takes no selector and always picks branch 2, VPNekoThirdButton.
        this.classId = 2
        this.text = text
        this.modifier = modifier
        this.enabled = enabled
        this.onClick = onClick
        this.flags = flags
    }

    constructor(
        modifier: Modifier,
        text: String,
        enabled: Boolean,
        onClick: () -> Unit,
        flags: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.modifier = modifier
        this.text = text
        this.enabled = enabled
        this.onClick = onClick
        this.flags = flags
    }

    constructor(
        text: String,
        enabled: Boolean,
        modifier: Modifier,
        onClick: () -> Unit,
        flags: Int,
        classId: Int,
    ) {
        this.classId = classId
        this.text = text
        this.enabled = enabled
        this.modifier = modifier
        this.onClick = onClick
        this.flags = flags
    }

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        val `$changed` = p2 as Int
        // The stored flags get bit 0x1 set and go through updateChangedFlags. That result, not the
        // incoming mask, goes to every branch.
        val `$dirty` = Updater.updateChangedFlags(flags or 0x1)

        // 0 and 1 go to RangesKt, and 2, 3 and the else case go to HeaderKt. Any classId outside 0
        // to 3 lands in else and draws NaruzhuSecondButton rather than failing.
        when (classId) {
            0 -> {
                RangesKt.TertiaryButton(
                    `$dirty`,
                    composer, modifier, text, onClick, enabled
                )
            }
            1 -> {
                RangesKt.AccentButton(
                    `$dirty`,
                    composer, modifier, text, onClick, enabled
                )
            }
            2 -> {
                HeaderKt.VPNekoThirdButton(
                    `$dirty`,
                    composer, modifier, text, onClick, enabled
                )
            }
            3 -> {
                HeaderKt.NaruzhuThirdButton(
                    `$dirty`,
                    composer, modifier, text, onClick, enabled
                )
            }
            else -> {
                HeaderKt.NaruzhuSecondButton(
                    `$dirty`,
                    composer, modifier, text, onClick, enabled
                )
            }
        }
    }
}
