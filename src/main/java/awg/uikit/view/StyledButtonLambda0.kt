@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Holds the arguments of one styled button call and redraws that button when the composer invokes
 * it with itself and a changed mask. The constructors differ only in parameter order. classId
 * picks which of five button composables receives the stored text, modifier, enabled flag and
 * click handler, and flags becomes the mask passed to that composable.
 */
package awg.uikit.view

import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.NaruzhuSecondButton
import online.calsarex.client.android.uikit.view.NaruzhuThirdButton
import online.calsarex.client.android.uikit.view.TertiaryButton
import online.calsarex.client.android.uikit.view.VPNekoThirdButton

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

        // 0 is the tertiary button, 1 the accent one, 2 and 3 the VPNeko and Naruzhu third ones. Any classId outside 0
        // to 3 lands in else and draws NaruzhuSecondButton rather than failing.
        when (classId) {
            0 -> {
                composer.compose(`$dirty`) { TertiaryButton(text, modifier = modifier, enabled = enabled, onClick = onClick) }
            }
            1 -> {
                composer.compose(`$dirty`) { AccentButton(text, modifier = modifier, enabled = enabled, onClick = onClick) }
            }
            2 -> {
                composer.compose(`$dirty`) { VPNekoThirdButton(text, modifier = modifier, enabled = enabled, onClick = onClick) }
            }
            3 -> {
                composer.compose(`$dirty`) { NaruzhuThirdButton(text, modifier = modifier, enabled = enabled, onClick = onClick) }
            }
            else -> {
                composer.compose(`$dirty`) { NaruzhuSecondButton(text, modifier = modifier, enabled = enabled, onClick = onClick) }
            }
        }
    }
}
