@file:Suppress("INVISIBLE_REFERENCE")
/*
 * Draws the inside of one segment as a box layout node with three parts: a 2dp border in the color
 * held by borderColorState, the title centered and colored by whether index equals selectedIndex,
 * and a lock image at the right end when locked is set and index is above 0. SegmentRowContent's
 * focus handler owns and writes the border state. Invoking the object opens a node, sets its
 * policy, locals and modifier, and closes the node after the children.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.uikit.buttonText
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import online.calsarex.client.android.uikit.compose.ImageKt.Image
import online.calsarex.client.android.uikit.compose.TextKt.Text_Nvy7gAk
import online.calsarex.client.android.uikit.compose.composeValue
import online.calsarex.client.android.uikit.compose.shouldExecute

class SegmentLabelContent(
    val cornerRadius: Dp,
    val borderColorState: MutableState<Color>,
    val segment: Segment,
    val selectedIndex: Int,
    val index: Int,
    val selectedTextColor: Color,
    val unselectedTextColor: Color,
    val locked: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Reading the state value inside this lambda subscribes it, so a focus change
            // recomposes the label without re-running the whole row.
            val borderColor = borderColorState.value
            val shape = RoundedCornerShape(cornerRadius)
            // The border uses the Surface's corner radius, so the outline follows its rounded
            // edge; while the segment is unfocused the border is drawn transparent.
            val modifier = Modifier.border(2.dp, borderColor, shape)
            // Children start at the top-start corner unless they align themselves, as both the
            // title and the lock image do.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
            val title = segment.title
            val buttonText = composer.composeValue { composer.consume(LocalTypography).buttonText }
            // With selectedIndex 2, only the segment at index 2 gets selectedTextColor; all others
            // use unselectedTextColor.
            val textColor = if (selectedIndex == index) selectedTextColor else unselectedTextColor
            val textModifier = with(BoxScopeInstance) { Modifier.align(Alignment.Center) }
            Text_Nvy7gAk(
                title, textModifier, textColor, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, buttonText, composer, 0, 0, 131064,
            )
            // Lock icon on every segment but the first.
            if (locked && index > 0) {
                // The two branches open different replace groups, so toggling the lock adds or
                // removes the image without disturbing other remembered slots.
                composer.startReplaceGroup(1597020248)
                Image(
                    composer.composeValue { painterResource(R.drawable.ic_lock) },
                    "\u041f\u0440\u0430\u0432\u0430\u044f \u0438\u043a\u043e\u043d\u043a\u0430",
                    with(BoxScopeInstance) {
                        // The 14dp icon sits 8dp in from the right edge, vertically centered, on
                        // top of the centered title.
                        Modifier.padding(end = 8.dp).size(14.dp).align(Alignment.CenterEnd)
                    },
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1597470957)
                composer.endReplaceGroup()
            }
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
