@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Holds two composable bodies behind one Function2. The constructor used fixes kind, and kind
 * decides how every field is read. The text constructor sets kind 0, which calls
 * HeaderKt.VPNekoButton_AkS1Jdc again with the stored arguments. The list constructor sets kind 1,
 * which draws a padded row with one Surface per Segment and highlights the segment at index.
 * Fields are reused across the two forms: values is the text or the segment list, extra is the
 * modifier or the selection callback, and index is either flags or the selected position.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import online.calsarex.client.android.uikit.compose.OffsetKt
import online.calsarex.client.android.uikit.compose.RowKt
import online.calsarex.client.android.uikit.compose.SizeKt
import online.calsarex.client.android.uikit.compose.RoundedCornerShapeKt
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.Expect_jvmKt
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import kotlin.collections.throwIndexOverflow
import vpn.core.`DIKt$$ExternalSyntheticLambda4`
import online.calsarex.client.android.uikit.compose.`$$INSTANCE`
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.currentCompositionLocalScope
import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute

// kind 0 restarts a VPNeko button, kind 1 draws the segmented control row.
class VPNekoButtonsKtLambda5 : Function2<GapComposer, Int, Unit> {
    /**
     * kind is only ever 0 or 1, set by the constructor that was used.
     */
    private val kind: Int
    private val values: Any
    private val colorA: Long
    private val colorB: Long
    private val colorC: Long
    private val colorD: Long
    private val extra: Any
    private val onClick: Function0<*>
    private val enabled: Boolean
    /**
     * For kind 0 index holds changed flags, and for kind 1 it holds the selected segment position.
     */
    private val index: Int

    constructor(text: String, colorA: Long, colorB: Long, colorC: Long, colorD: Long, modifier: Modifier, onClick: Function0<*>, enabled: Boolean, index: Int) {
        this.kind = 0
        this.values = text
        this.colorA = colorA
        this.colorB = colorB
        this.colorC = colorC
        this.colorD = colorD
        this.extra = modifier
        this.onClick = onClick
        this.enabled = enabled
        this.index = index
    }

    override fun invoke(composer: GapComposer, idx: Int) {
        when (kind) {
            0 -> {
                val text = values as String
                val modifier = extra as Modifier
                // Bit 0 of the stored index is forced on before updateChangedFlags. The idx
                // argument is not used in this branch.
                val updateChangedFlags = Updater.updateChangedFlags(index or 1)
                HeaderKt.VPNekoButton_AkS1Jdc(text, colorA, colorB, colorC, colorD, modifier, onClick, enabled, composer,
                    updateChangedFlags)
            }

            else -> {
                // These casts are unchecked. When kind is 1, values must hold Segment items and
                // extra must be a Function2, or a ClassCastException is thrown.
                val segments = values as List<*>
                val extraCallback = extra as Function2<*, *, *>
                if (composer.shouldExecute(idx and 1, (idx and 3) != 2)) {
                    val companion = Modifier.`$$INSTANCE`
                    val modifier = OffsetKt.padding_3ABfNKs(companion, 4.0f)
                    // A spaced arrangement puts 1 dp gaps between segments inside the row's 4 dp
                    // padding.
                    val policy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(Dp(1.0f), true, `DIKt$$ExternalSyntheticLambda4`(7)), Alignment.Top, composer, 6
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // Emit the row node holding one surface per segment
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
                    Updater.set_impl(composer, rowModifier, ComposeUiNode.SetModifier)
                    // The replace group wraps the whole loop so the number of segments can change
                    // between compositions.
                    composer.startReplaceGroup(1666567141)
                    var j = 0
                    for (item in segments) {
                        val next = j + 1
                        // j goes negative only if the counter wraps past Int.MAX_VALUE, which
                        // throwIndexOverflow reports.
                        if (j < 0) {
                            throwIndexOverflow()
                            throw NullPointerException()
                        }
                        val segment = item as Segment
                        // Each segment remembers its own color state, starting as Transparent.
                        // Remembered slots are matched by call order, so a state stays with its
                        // segment only while the list keeps its order.
                        var stateValue = composer.rememberedValue()
                        val empty = Composer.Empty
                        if (stateValue === empty) {
                            val transparent = Color.Transparent
                            stateValue = Updater.`mutableStateOf$default`(transparent)
                            composer.updateRememberedValue(stateValue)
                        }
                        val mutableState = stateValue as MutableState<*>
                        // Every surface gets weight 1 and fills its share, so n segments each get
                        // 1/n of the row's width after gaps.
                        val fillModifier = SizeKt.fillMaxSize(LayoutWeightElement(1.0f, true), 1.0f)
                        val focusColor = colorA
                        val focusColorChanged = composer.changed(focusColor)
                        var focusCallback = composer.rememberedValue()
                        // The focus callback is rebuilt only when colorA changes or nothing is
                        // remembered yet. It captures colorA and this segment's state.
                        if (focusColorChanged || focusCallback === empty) {
                            focusCallback = HeaderLambda2(Color(focusColor.toULong()), mutableState as MutableState<Color>, 1)
                            composer.updateRememberedValue(focusCallback)
                        }
                        val onFocusChanged = fillModifier.then(
                            companion.onFocusChanged(focusCallback as (FocusState) -> Unit)
                        )
                        val selectedIndex = index
                        // Only the segment whose position equals index is filled with colorB. For
                        // example, with index 1 and three segments, the second surface gets colorB
                        // and the others stay transparent.
                        val surfaceColor = if (selectedIndex == j) Color(colorB.toULong()) else Color.Transparent
                        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(14.0f)
                        val isEnabled = enabled
                        // A non-short-circuit or is used so that every changed call runs each
                        // time. The composer tracks these in call order, and a skipped call would
                        // misalign later slots.
                        val inputsChanged = composer.changed(isEnabled) or composer.changed(selectedIndex) or
                            composer.changed(j) or composer.changed(extraCallback) or composer.changedInstance(segment)
                        val click = onClick
                        val invalid = inputsChanged or composer.changed(click)
                        var clickCallback = composer.rememberedValue()
                        // The click handler is rebuilt whenever any captured input changes, so it
                        // never holds an outdated selection, position, callback or segment.
                        if (invalid || clickCallback === empty) {
                            val lambda = SegmentReselectHandler(isEnabled, selectedIndex, j, extraCallback as (Int, Segment) -> Unit, segment, click as () -> Unit)
                            composer.updateRememberedValue(lambda)
                            clickCallback = lambda
                        }
                        // The Surface gets the click handler, the weighted modifier with focus
                        // tracking, a 14 dp rounded shape and the chosen fill. Its remembered
                        // content lambda receives the state, segment, positions, colorC, colorD
                        // and enabled.
                        val content = Expect_jvmKt.rememberComposableLambda(
                                -1806494423,
                                PeremenSegmentedControlKtExternalSyntheticLambda4(
                                    mutableState as MutableState<Color>, segment, selectedIndex, j, Color(colorC.toULong()), Color(colorD.toULong()), isEnabled),
                                composer
                            )
                        composer.compose(0) { Surface(
                            clickCallback as () -> Unit, onFocusChanged, shape = shape, color = surfaceColor,
                            content = content as @Composable () -> Unit,
                        ) }
                        j = next
                    }
                    // Closes the loop's replace group first and then the row node. Reversing these
                    // would unbalance the composer's groups.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Builds the segmented-control form. Its parameter order differs from the text constructor, so
     * fields are assigned by name and not by position.
     */
    constructor(values: List<*>, colorA: Long, index: Int, colorB: Long, enabled: Boolean, extra: Function2<*, *, *>, onClick: Function0<*>, colorC: Long, colorD: Long) {
        this.kind = 1
        this.values = values
        this.colorA = colorA
        this.index = index
        this.colorB = colorB
        this.enabled = enabled
        this.extra = extra
        this.onClick = onClick
        this.colorC = colorC
        this.colorD = colorD
    }
}
