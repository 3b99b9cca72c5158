@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Draws the label inside one segment: a row that fills its parent, with content centered both ways
 * and 6dp between children. It holds an optional 16dp lock icon followed by the text. The same
 * color value tints both the icon and the text, and showLock alone decides whether the icon is
 * composed.
 */
package online.calsarex.client.android.main.golos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import online.calsarex.client.android.uikit.compose.RowKt.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import online.calsarex.client.android.uikit.compose.IconKt.Icon_ww6aTOc as Icon
import online.calsarex.client.android.uikit.compose.TypographyKt.LocalTypography
import online.calsarex.client.android.uikit.compose.TextKt.Text_Nvy7gAk as Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import androidx.compose.ui.node.ComposeUiNode
import online.calsarex.client.android.uikit.compose.Trace.painterResource
import online.calsarex.client.android.uikit.compose.shouldExecute
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import one.golos.client.android.R

// Segment label: optional lock icon followed by the title, centered in a row.
class GolosSegmentedControlLambda4(
    private val text: String,
    private val color: Long,
    private val showLock: Boolean,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Skips only when the changed flags mark the inputs unchanged and skipping is allowed;
        // otherwise the whole row is emitted again.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val arrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)
            val modifier = Modifier.fillMaxSize(1f)
            val measurePolicy = rowMeasurePolicy(arrangement, Alignment.CenterVertically, composer, 54)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
            composer.startReusableNode()
            // A new node is created on first composition; otherwise the current one is reused.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).apply {
                set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                set(materialized, ComposeUiNode.SetModifier)
            }
            // Both branches open a replace group with distinct keys, so toggling showLock swaps
            // the icon group in or out without misaligning the slots of the text that follows.
            if (showLock) {
                composer.startReplaceGroup(-470616805)
                // The icon has no content description, is sized 16dp and is tinted with the same
                // color as the text.
                Icon(
                    painterResource(R.drawable.ic_golos_lock, composer, 0),
                    null,
                    Modifier.size(16.dp),
                    color,
                    composer,
                    440,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-470370355)
                composer.endReplaceGroup()
            }
            // Reads the theme's bodyMedium style from LocalTypography and overrides only the
            // weight to Medium and the size to 14sp, so other theme attributes still apply.
            val style = (composer.consume(LocalTypography) as Typography).bodyMedium.copy(
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
            )
            Text(text, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
            // Closes the row node opened by startReusableNode, after both the icon and the text
            // have been emitted as its children.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
