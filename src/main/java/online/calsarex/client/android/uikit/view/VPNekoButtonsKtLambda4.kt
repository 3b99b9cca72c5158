@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Draws the content of a button row in one of five layouts chosen by kind, and every layout shows
 * the same captured text. Compose calls invoke with the row scope, the composer and a
 * changed-flags int. Each branch asks the composer whether it should run, and otherwise skips to
 * the group end, so unchanged content is not redrawn. Kinds 0 to 2 emit a single Text, each with a
 * different style. Kind 3 and the default branch build a Row node by hand and fill it with a text
 * and an icon, placed in opposite order.
 */
package online.calsarex.client.android.uikit.view

import online.calsarex.client.android.uikit.compose.OffsetKt
import online.calsarex.client.android.uikit.compose.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import online.calsarex.client.android.uikit.compose.SizeKt
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.material3.ColorScheme
import online.calsarex.client.android.uikit.compose.ColorSchemeKt
import online.calsarex.client.android.uikit.compose.IconKt
import online.calsarex.client.android.uikit.compose.TextKt
import androidx.compose.material3.Typography
import online.calsarex.client.android.uikit.compose.TypographyKt
import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import online.calsarex.client.android.uikit.compose.Trace
import awg.share.vectorResource
import online.calsarex.client.android.uikit.compose.RangesKt
import one.golos.client.android.R
import online.calsarex.client.android.uikit.compose.`$$INSTANCE`
import online.calsarex.client.android.uikit.compose.currentCompositionLocalScope
import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute

// Row content lambdas showing a text; `kind` selects which layout is drawn.
class VPNekoButtonsKtLambda4(private val text: String, private val kind: Int) : Function3<RowScopeInstance, GapComposer, Int, Unit> {
    override fun invoke(
        contents: RowScopeInstance,
        composer: GapComposer,
        idx: Int
    ) {
        // idx carries the caller's change flags. It is copied into a var because kind 0 adds bits
        // about contents before deciding whether to run.
        var flags = idx
        when (kind) {
            0 -> {
                // Only kind 0 inspects the row scope. When bits 6 are clear, it records whether
                // the composer saw contents change, adding 4 for a change and 2 otherwise.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(contents)) 4 else 2
                }
                // The second argument is false only when flags and 0x13 equals 18. For example,
                // idx 16 with contents unchanged becomes 18, which lets the composer skip this
                // body.
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // The replace group brackets the Text as one unit and must be closed by the
                    // end(false) below.
                    composer.startReplaceGroup(1781081453)
                    val align = TextAlign(3)
                    // The ambient LocalTextStyle is passed as it is, so only the fixed TextAlign
                    // value sets this text apart from plain text.
                    val style = composer.consume(TextKt.LocalTextStyle) as TextStyle
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, 0L, align, 0L, 0, false, 0, 0, style,
                        composer, 0, 0, 130046)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                // The remaining kinds ignore the row scope and test flags and 0x11 against 16
                // instead of 0x13 against 18.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Copies the theme's bodyMedium and overrides only the size (14 sp) and the
                    // weight (Medium), so the other attributes follow the theme.
                    val style = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium.copy(
                        fontSize = RangesKt.getSp(14), fontWeight = FontWeight.Medium
                    )
                    // The text color comes from the theme's onBackground, so it follows whichever
                    // color scheme is active.
                    val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                    TextKt.Text_Nvy7gAk(text, null, onBackground, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composer, 0, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // This style is built from scratch rather than copied from the typography, so
                    // attributes not given here stay unspecified instead of coming from
                    // bodyMedium.
                    val style = TextStyle(fontSize = RangesKt.getSp(14), fontWeight = FontWeight.Medium)
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 12582912, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val vertical = Alignment.CenterVertically
                    // The row uses OffsetKt.Center as its arrangement and centers children
                    // vertically, so the text and arrow sit in the middle.
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Center, vertical, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val companion = Modifier.`$$INSTANCE`
                    val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    val constructor = ComposeUiNode.Constructor
                    // Emit the row node that holds the text and the arrow icon
                    composer.startReusableNode()
                    // A node is created only while the composer is inserting. On recomposition the
                    // existing node is reused, and the setters below apply only changed values.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals, key hash and modifier must be set after the node
                    // exists and before its children are emitted, because the Text and Icon below
                    // become children of this node.
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                    val style = TextStyle(fontSize = RangesKt.getSp(14), fontWeight = FontWeight.Medium)
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 12582912, 131070)
                    // The arrow is 16 dp square with 8 dp of leading padding, which separates it
                    // from the text before it.
                    IconKt.Icon_ww6aTOc(
                        Trace.painterResource(R.drawable.ic_arrow_curved, composer, 0), null,
                        SizeKt.size_3ABfNKs(OffsetKt.`padding_qDBjuR0$default`(companion, 8.0f, 0.0f, 0.0f, 0.0f, 14), 16.0f),
                        0L, composer, 440, 8
                    )
                    // end(true) closes the node opened by startReusableNode. Without it, later
                    // siblings would nest inside this row.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The default layout is a start-arranged, top-aligned row. The icon and the
                    // text each override the vertical alignment themselves below.
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Top, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val companion = Modifier.`$$INSTANCE`
                    val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    val constructor = ComposeUiNode.Constructor
                    // Emit the row node that holds the copy icon and the text
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                    val vector = vectorResource(R.drawable.ic_copy_button, composer)
                    val local = ColorSchemeKt.LocalColorScheme
                    val onBackground = (composer.consume(local) as ColorScheme).onBackground
                    // Padding is applied before size, so the copy icon is drawn at 12 dp inside 6
                    // dp on each side and occupies 24 dp in total.
                    val iconModifier = SizeKt.size_3ABfNKs(OffsetKt.padding_3ABfNKs(companion, 6.0f), 12.0f)
                    val vertical = Alignment.CenterVertically
                    // VerticalAlignElement centers the icon vertically even though the row aligns
                    // children to the top.
                    IconKt.Icon_ww6aTOc_2(vector, null, iconModifier.then(VerticalAlignElement(vertical)),
                        onBackground, composer, 48, 0)
                    // This copies bodyMedium with only its color replaced by onBackground, reading
                    // the color scheme a second time.
                    val style = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium.copy(
                        color = (composer.consume(local) as ColorScheme).onBackground
                    )
                    val element = VerticalAlignElement(vertical)
                    // The text comes after the icon and carries the same vertical centering, so
                    // both share one center line.
                    TextKt.Text_Nvy7gAk(text, element, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 0, 131068)
                    // Closes the row node opened above. It must match startReusableNode or the
                    // composer's groups become unbalanced.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
