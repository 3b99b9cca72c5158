@file:Suppress("INVISIBLE_REFERENCE")
/*
 * Lays out a horizontal row of equally wide, clickable segments and composes it directly as a
 * layout node. For each segment it remembers a border color state, a focus handler and a
 * SegmentClickHandler. It then emits a Surface whose content is a SegmentLabelContent holding the
 * same border state, so focus on the Surface recolors the label's border. Remembered slots are
 * read in a fixed order per segment on every pass, so that order and the number of rememberedValue
 * calls must stay the same between compositions.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import online.calsarex.client.android.uikit.compose.RowKt.rowMeasurePolicy
import online.calsarex.client.android.uikit.compose.Expect_jvmKt.rememberComposableLambda
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.shouldExecute

/**
 * Holds everything one pass of the row needs; invoking it with a composer and change flags
 * composes the row, so it can be passed as composable content.
 */
class SegmentRowContent(
    val segments: List<Segment>,
    val focusColor: Color,
    val selectedIndex: Int,
    val selectedColor: Color,
    val cornerRadius: Dp,
    val enabled: Boolean,
    val onBlocked: () -> Unit,
    val onSelect: (Int, Segment) -> Unit,
    val selectedTextColor: Color,
    val unselectedTextColor: Color,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The low bits of changed say whether the inputs may differ; when the composer allows
        // skipping, the else branch jumps past the whole row and keeps its previous output.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val modifier = Modifier.padding(4.dp)
            val measurePolicy = rowMeasurePolicy(
                Arrangement.spacedBy(1.dp, Alignment.CenterHorizontally),
                Alignment.Top,
                composer,
                6,
            )
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
            // A new node is created only when the composer is inserting; on recomposition the
            // existing node is reused, and the setters below apply only values that differ.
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
            // The loop sits in its own replace group, so a different number of segments replaces
            // the group's contents instead of misaligning remembered slots.
            composer.startReplaceGroup(393956140)
            segments.forEachIndexed { index, segment ->
                var rememberedState = composer.rememberedValue()
                // The first composition finds Composer.Empty and stores a transparent color state;
                // later passes get the same state object back, so the focus color survives
                // recomposition.
                if (rememberedState == Composer.Empty) {
                    rememberedState = mutableStateOf(Color.Transparent)
                    composer.updateRememberedValue(rememberedState)
                }
                val borderColorState = rememberedState as MutableState<Color>
                // Weight 1 with fill gives every segment an equal share: with three segments and
                // 302dp inside the padding, the two 1dp gaps leave 300dp, so each segment gets
                // 100dp.
                val weightModifier = LayoutWeightElement(1.0f, true).fillMaxSize(1.0f)
                val color = focusColor
                val focusColorChanged = composer.changed(color)
                var focusHandler = composer.rememberedValue()
                if (focusColorChanged || focusHandler == Composer.Empty) {
                    // Border takes the focus color while the segment is focused.
                    focusHandler = { focusState: FocusState ->
                        borderColorState.value = if (focusState.isFocused) color else Color.Transparent
                    }
                    composer.updateRememberedValue(focusHandler)
                }
                val surfaceModifier = weightModifier.then(Modifier.onFocusChanged(focusHandler as (FocusState) -> Unit))
                val surfaceColor = if (selectedIndex == index) selectedColor else Color.Transparent
                val shape = RoundedCornerShape(cornerRadius)
                // The non-short-circuit or makes every changed call run, since each one records
                // its argument in a slot. The handler is rebuilt when any captured value differs,
                // for example after selectedIndex moves from 0 to 2.
                val handlerChanged = composer.changed(enabled) or composer.changed(index) or
                    composer.changed(onBlocked) or composer.changed(selectedIndex) or
                    composer.changed(onSelect) or composer.changed(segment)
                var clickHandler = composer.rememberedValue()
                if (handlerChanged || clickHandler == Composer.Empty) {
                    clickHandler = SegmentClickHandler(enabled, index, onBlocked, selectedIndex, onSelect, segment)
                    composer.updateRememberedValue(clickHandler)
                }
                val label = rememberComposableLambda(
                    1659388815,
                    SegmentLabelContent(
                        cornerRadius,
                        borderColorState,
                        segment,
                        selectedIndex,
                        index,
                        selectedTextColor,
                        unselectedTextColor,
                        enabled,
                    ),
                    composer,
                )
                // Mask 996 leaves enabled, contentColor, the elevations, border and
                // interactionSource at their defaults.
                composer.compose(0) {
                    Surface(
                        clickHandler as () -> Unit,
                        surfaceModifier,
                        shape = shape,
                        color = surfaceColor,
                        content = label as @androidx.compose.runtime.Composable () -> Unit,
                    )
                }
            }
            composer.endReplaceGroup()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
