@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Renders one of nine composable contents through a single Function2 that takes a Composer and
 * changed flags. The private constructor stores everything in six generic slots. Each public
 * constructor fills those slots in its own order and sets classId, and invoke casts the slots back
 * to the types its branch expects. Case 0 lays out a row of segments whose clicks go through
 * GolosSegmentedControlLambda2, while the other cases forward to composables from other screens. A
 * slot holding the wrong type for its classId fails with ClassCastException when invoke runs.
 */
package online.calsarex.client.android.main.golos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import online.calsarex.client.android.uikit.compose.RowKt.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import online.calsarex.client.android.uikit.compose.Updater.updateChangedFlags
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.shouldExecute
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import awg.share.SegmentItem
import online.calsarex.client.android.appreview.presentation.AppReview
import online.calsarex.client.android.appreview.presentation.AppReviewState
import online.calsarex.client.android.appreview.presentation.AppReviewStep
import online.calsarex.client.android.appreview.presentation.StepContent
import online.calsarex.client.android.login.EnterCodeState
import online.calsarex.client.android.login.common.CommonEnterCodeState
import online.calsarex.client.android.login.nazarlink.BottomButtons as NazarlinkBottomButtons
import online.calsarex.client.android.login.peremen.BottomButtons as PeremenBottomButtons
import online.calsarex.client.android.login.vpneko.EnterEmail
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeState
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailState
import online.calsarex.client.android.login.vpneko.BottomButtons as VPNekoBottomButtons
import online.calsarex.client.android.main.peremen.views.BlurSliderButton
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.managerouting.RoutingGroup
import online.calsarex.client.android.uikit.view.Segment

// Shared composable lambda; classId selects which content is rendered.
@Suppress("UNCHECKED_CAST")
class GolosSegmentedControlLambda0 private constructor(
    private val classId: Int,
    private val subject: Any?,
    private val flag: Boolean,
    private val number: Int,
    private val argument: Any?,
    private val callback: Function<*>,
) : Function2<Any?, Any?, Unit> {

    /**
     * Fills classId 8, the else branch: title becomes subject, onClick goes to argument and
     * content to callback. The changed value is dropped, because that branch passes fixed flags
     * instead of a stored one.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        title: String,
        number: Int,
        flag: Boolean,
        onClick: Function0<*>,
        content: ComposableLambdaImpl,
        changed: Int,
    ) : this(8, title, flag, number, onClick, content)

    /**
     * Case 0 keeps selectedIndex in number and the two callbacks in argument and callback; locked
     * becomes the flag that locks every segment past the first.
     */
    constructor(
        segments: List<*>,
        locked: Boolean,
        selectedIndex: Int,
        onLockedClick: Function0<*>,
        onSelect: Function1<*, *>,
    ) : this(0, segments, locked, selectedIndex, onLockedClick, onSelect)

    /**
     * In this and the constructors below, changed is kept in number and later replayed through
     * updateChangedFlags, while the modifier or focus requester sits in argument.
     */
    constructor(
        step: AppReviewStep,
        onEvent: Function1<*, *>,
        flag: Boolean,
        modifier: Modifier,
        changed: Int,
    ) : this(2, step, flag, changed, modifier, onEvent)

    constructor(
        state: VPNekoEnterEmailState,
        flag: Boolean,
        requester: FocusRequester,
        onEvent: Function1<*, *>,
        changed: Int,
    ) : this(6, state, flag, changed, requester, onEvent)

    /**
     * The caller supplies classId here, so it must name a branch whose casts fit state and
     * modifier; any id outside 0 to 7 falls to the else branch, which expects a String subject.
     */
    constructor(
        flag: Boolean,
        state: Any?,
        onEvent: Function1<*, *>,
        modifier: Modifier,
        changed: Int,
        classId: Int,
    ) : this(classId, state, flag, changed, modifier, onEvent)

    /**
     * Modifier and onEvent arrive in the opposite order from the other constructors but land in
     * the same slots as they do there.
     */
    constructor(
        flag: Boolean,
        state: ConnectionState,
        modifier: Modifier,
        onEvent: Function1<*, *>,
        changed: Int,
    ) : this(7, state, flag, changed, modifier, onEvent)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        // p1 is always the Composer; p2, the caller's changed flags, is read only by case 0, while
        // the other cases replay the flags stored at construction.
        val composer = p1 as Composer
        when (classId) {
            0 -> {
                val segments = subject as List<*>
                val onLockedClick = argument as Function0<Unit>
                val onSelect = callback as Function1<Int, Unit>
                val changed = p2 as Int
                // Skips work only when the low bits of changed report no change and the composer
                // permits skipping; skipToGroupEnd then keeps the earlier output in place.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val arrangement = Arrangement.spacedBy(4.dp)
                    val modifier = Modifier.padding(4.dp)
                    // Children are placed as in a Row: 4dp gaps, top-aligned, inside 4dp padding.
                    val measurePolicy = rowMeasurePolicy(arrangement, Alignment.Top, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    // On first composition a new layout node is created; on recomposition the
                    // existing node is reused and only updated below.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Updater applies the measure policy, composition locals, key hash and
                    // modifier to the node, and set only writes when a value differs from the one
                    // already stored.
                    Updater<ComposeUiNode>(composer).apply {
                        set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                        reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                        set(materialized, ComposeUiNode.SetModifier)
                    }
                    // A replace group around the loop lets the number of segments differ between
                    // compositions.
                    composer.startReplaceGroup(-1305750316)
                    segments.forEachIndexed { index, element ->
                        val segment = element as Segment
                        // Every segment after the first is locked when the flag is set
                        val isLocked = flag && index > 0
                        val title = segment.title
                        val selectedIndex = number
                        // Example: with flag set, number 0 and three segments, index 0 is selected
                        // and unlocked while 1 and 2 are locked, so tapping those calls
                        // onLockedClick.
                        val isSelected = selectedIndex == index
                        val invalid = composer.changed(isLocked) or composer.changed(onLockedClick) or
                            composer.changed(selectedIndex) or composer.changed(index) or composer.changed(onSelect)
                        // Each iteration reads its own remembered slot in order, so every segment
                        // caches a click handler. The handler is rebuilt only when one of its five
                        // inputs changed or the slot is still empty.
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = GolosSegmentedControlLambda2(isLocked, onLockedClick, selectedIndex, index, onSelect)
                            composer.updateRememberedValue(onClick)
                        }
                        // Every item gets weight 1 and fills the row height, so three segments
                        // each take a third of the width left after the gaps.
                        composer.compose(0) { SegmentItem(
                            title,
                            isSelected,
                            isLocked,
                            onClick as Function0<Unit>,
                            LayoutWeightElement(1f, true).fillMaxHeight(),
                        ) }
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Cases 1 to 7 replay the changed flags saved in number, with the lowest bit set, into
            // the forwarded composable; argument and callback are cast to what each target takes.
            1 -> composer.compose(updateChangedFlags(number or 1)) { AppReview(flag, subject as AppReviewState, callback as Function1<Any?, Unit>, argument as Modifier) }
            2 -> composer.compose(updateChangedFlags(number or 1)) { StepContent(subject as AppReviewStep, callback as Function1<Any?, Unit>, flag, argument as Modifier) }
            3 -> composer.compose(updateChangedFlags(number or 1)) { NazarlinkBottomButtons(flag, subject as EnterCodeState, callback as Function1<Any?, Unit>, argument as Modifier) }
            4 -> composer.compose(updateChangedFlags(number or 1)) { PeremenBottomButtons(flag, subject as CommonEnterCodeState, callback as Function1<Any?, Unit>, argument as Modifier) }
            5 -> composer.compose(updateChangedFlags(number or 1)) { VPNekoBottomButtons(flag, subject as VPNekoEnterCodeState, callback as Function1<Any?, Unit>, argument as Modifier) }
            6 -> composer.compose(updateChangedFlags(number or 1)) { EnterEmail(subject as VPNekoEnterEmailState, flag, argument as FocusRequester, callback as Function1<Any?, Unit>) }
            7 -> composer.compose(updateChangedFlags(number or 1)) { BlurSliderButton(flag, subject as ConnectionState, argument as Modifier, callback as Function1<Any?, Unit>) }
            else -> composer.compose(updateChangedFlags(24577)) { RoutingGroup(subject as String, number, flag, argument as Function0<Unit>, callback as @Composable () -> Unit) }
        }
    }
}
