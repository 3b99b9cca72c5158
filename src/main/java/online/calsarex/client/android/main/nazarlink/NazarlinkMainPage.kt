@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Renders one of three screen bodies as a composable lambda that takes padding: the main
 * connection screen, a referral program card, or the support screen. Each secondary constructor
 * fixes the variant number and stores its state and callbacks in untyped fields, and invoke casts
 * them back by that number, so a field's real type depends on which constructor built the
 * instance. Every branch first asks the composer whether it may skip. It then emits one layout
 * node (a Box or a Column) by hand, fills it with children and closes it.
 */
package online.calsarex.client.android.main.nazarlink

import online.calsarex.client.android.uikit.compose.ImageKt
import online.calsarex.client.android.uikit.compose.BoxKt
import online.calsarex.client.android.uikit.compose.ColumnKt
import online.calsarex.client.android.uikit.compose.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import online.calsarex.client.android.uikit.compose.SizeKt
import androidx.compose.material3.ColorScheme
import online.calsarex.client.android.uikit.compose.ColorSchemeKt
import online.calsarex.client.android.uikit.compose.TextKt
import androidx.compose.material3.Typography
import online.calsarex.client.android.uikit.compose.TypographyKt
import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import online.calsarex.client.android.uikit.compose.RangesKt
import online.calsarex.client.android.uikit.compose.composeValue
import online.calsarex.client.android.uikit.compose.currentCompositionLocalScope
import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.profile.domain.ReferralProgramData
import online.calsarex.client.android.profile.presentation.profile.ReferralProgramCodeRow
import online.calsarex.client.android.profile.presentation.profile.asString
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenState
import vpn.uikit.view.LoadingPlaceholder
import vpn.uikit.view.SupportContactButtons
import vpn.uikit.view.SupportMainBlock
import online.calsarex.client.android.uikit.compose.compose

class NazarlinkMainPage private constructor(
    // Selects which of the three screen contents this instance renders.
    val variant: Int,
    val isOnboardingNotCompleted: Boolean,
    val state: Any,
    val function1: Function<*>,
    val function2: Any,
) : Function3<Any, GapComposer, Int, Unit> {

    /**
     * Support screen: isOnboardingNotCompleted here stores isSupportScreenOpenedFromProfileScreen,
     * the no-argument callback goes to field function2, and the String callback goes to field
     * function1.
     */
    constructor(function2: () -> Unit, function1: (String) -> Unit, state: CommonSupportScreenState, isSupportScreenOpenedFromProfileScreen: Boolean) : this(
        2, isSupportScreenOpenedFromProfileScreen, state, function1, function2
    )

    constructor(state: ReferralProgramData, isOnboardingNotCompleted: Boolean, function1: () -> Unit, function2: () -> Unit) : this(
        1, isOnboardingNotCompleted, state, function1, function2
    )

    /**
     * Main screen: onConnectBtnFocus is stored in function2 and recovered by a cast in the variant
     * 0 branch.
     */
    constructor(isOnboardingNotCompleted: Boolean, state: CommonMainState, function1: Function1<Subscription, Unit>, onConnectBtnFocus: FocusRequester) : this(
        0, isOnboardingNotCompleted, state, function1, onConnectBtnFocus
    )

    /**
     * Variant 1 ignores paddingValues; variants 0 and 2 cast it to PaddingValues, so any other
     * type throws ClassCastException there.
     */
    override fun invoke(paddingValues: Any, composer: GapComposer, flags: Int) {
        val modifier = Modifier.Companion
        when (variant) {
            0 -> {
                val state = this.state as CommonMainState
                @Suppress("UNCHECKED_CAST")
                val function1 = this.function1 as Function1<Subscription, Unit>
                val onConnectBtnFocus = this.function2 as FocusRequester
                val values = paddingValues as PaddingValues
                // When bits 1 and 2 of flags are both clear, the padding's change state is
                // unknown, so the composer is asked: it adds 4 if the padding changed and 2 if
                // not. Example: incoming 16 with equal padding gives 18, which matches 18 under
                // mask 19 below and allows a skip; changed padding gives 20, and 20 and 19 is 16,
                // so the body runs.
                val flags = if ((flags and 6) == 0) flags or (if (composer.changed(values)) 4 else 2) else flags
                if (composer.shouldExecute(flags and 1, (flags and 19) != 18)) {
                    // Padding is applied before fillMaxSize, so the Box fills the space that
                    // remains inside the given padding.
                    val contentModifier = SizeKt.fillMaxSize(OffsetKt.padding(modifier, values), 1f)
                    // Box with top-start alignment that does not pass its minimum constraints on
                    // to its children.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, contentModifier)
                    val constructor = ComposeUiNode.Constructor
                    // From here to composer.end(true), one layout node is emitted by hand; the
                    // start and the end must stay paired, or the composer's group structure no
                    // longer matches.
                    composer.startReusableNode()
                    // inserting is true on the first composition of this slot, so a new node is
                    // created; on recomposition the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // set_impl writes only when inserting or when the value differs from the
                    // stored one, so an unchanged policy, locals and hash cost nothing on
                    // recomposition.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    // reconcile_impl runs its block on every pass, unlike set_impl.
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val isExpired = state.subscriptionStatus == Subscription.EXPIRED
                    // The click lambda reads subscriptionStatus when it fires, not when it is
                    // built; isExpired is true only for Subscription.EXPIRED.
                    ConnectionContent(
                        0,
                        composer,
                        onConnectBtnFocus,
                        { function1.invoke(state.subscriptionStatus) },
                        state.connectionState,
                        isOnboardingNotCompleted,
                        state.isConnectButtonEnabled,
                        isExpired,
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val state = this.state as ReferralProgramData
                @Suppress("UNCHECKED_CAST")
                val function1 = this.function1 as Function0<Unit>
                @Suppress("UNCHECKED_CAST")
                val function2 = this.function2 as Function0<Unit>
                // No padding is read here, so skipping depends only on bits 0 and 4: with 16 the
                // composer may skip, and with 17 or 0 the body runs.
                if (composer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    // Column with 20 dp padding on every side, with children stacked from the top
                    // and aligned to the start edge.
                    val contentModifier = OffsetKt.padding_3ABfNKs(modifier, 20f)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, contentModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // Title style: bodyMedium recolored to onSurface at 16 sp with weight 600 and
                    // a 20.8 sp line height, which is 1.3 times the font size.
                    val title = composer.composeValue { asString(state.title) }
                    val typography = TypographyKt.LocalTypography
                    val titleStyle = (composer.consume(typography) as Typography).bodyMedium
                    val titleFontSize = RangesKt.getSp(16)
                    val titleLineHeight = RangesKt.getSp(20.8)
                    val titleWeight = FontWeight(600)
                    val colorScheme = ColorSchemeKt.LocalColorScheme
                    TextKt.Text_Nvy7gAk(
                        title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle.copy(
                            (composer.consume(colorScheme) as ColorScheme).onSurface,
                            titleFontSize,
                            titleWeight,
                            lineHeight = titleLineHeight,
                        ),
                        composer, 0, 0, 131070,
                    )
                    // A 4 dp gap separates title and subtitle; a further 20 dp gap separates the
                    // subtitle from the code row.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifier, 4f))
                    // Subtitle style: the same base at 12 sp, weight 400, a 14.4 sp line height
                    // (1.2 times the size), and onSurface at half alpha.
                    val subtitle = composer.composeValue { asString(state.message) }
                    val subtitleStyle = (composer.consume(typography) as Typography).bodyMedium
                    val subtitleFontSize = RangesKt.getSp(12)
                    val subtitleLineHeight = RangesKt.getSp(14.4)
                    val subtitleWeight = FontWeight(400)
                    TextKt.Text_Nvy7gAk(
                        subtitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        subtitleStyle.copy(
                            (composer.consume(colorScheme) as ColorScheme).onSurface.copy(alpha = 0.5f),
                            subtitleFontSize,
                            subtitleWeight,
                            lineHeight = subtitleLineHeight,
                        ),
                        composer, 0, 0, 131070,
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifier, 20f))
                    // The invite code row receives the onboarding flag as given and both
                    // no-argument callbacks in constructor order.
                    composer.compose(0) { ReferralProgramCodeRow(
                        state.code,
                        isOnboardingNotCompleted,
                        function1,
                        function2,
                    ) }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val state = this.state as CommonSupportScreenState
                @Suppress("UNCHECKED_CAST")
                val function1 = this.function2 as Function0<Unit>
                @Suppress("UNCHECKED_CAST")
                val function2 = this.function1 as Function1<String, Unit>
                val values = paddingValues as PaddingValues
                // Uses the same padding change fold and skip test as variant 0.
                val flags = if ((flags and 6) == 0) flags or (if (composer.changed(values)) 4 else 2) else flags
                if (composer.shouldExecute(flags and 1, (flags and 19) != 18)) {
                    // The scroll position is remembered across recompositions and applied after
                    // the padding, so the whole column scrolls inside the padded area.
                    val scrollState = ImageKt.rememberScrollState(composer)
                    val contentModifier = ImageKt.`verticalScroll$default`(OffsetKt.padding(modifier, values), scrollState)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, contentModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // While loading, only the placeholder is shown. Each branch sits in its own
                    // replace group with a distinct key, and every startReplaceGroup is closed by
                    // end(false) before the node's end(true).
                    if (state.loading) {
                        composer.startReplaceGroup(-1248324175)
                        composer.compose(0) { LoadingPlaceholder() }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1248241932)
                        // For this variant the flag is isSupportScreenOpenedFromProfileScreen:
                        // when true, only the main block is drawn; otherwise the contact buttons
                        // follow it.
                        if (isOnboardingNotCompleted) {
                            composer.startReplaceGroup(-1248231578)
                            composer.compose(0) { SupportMainBlock(state) }
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1248142422)
                            composer.compose(0) { SupportMainBlock(state) }
                            // The buttons span the full width with 16 dp horizontal and 4 dp
                            // vertical padding.
                            val buttonsModifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(modifier, 1f), 16f, 4f)
                            // The second argument is true only when state.bot has a non-whitespace
                            // character. Both contact lambdas go through the same String callback,
                            // one with state.bot and one with state.chatwoot.
                            composer.compose(0b0110) { SupportContactButtons(
                                buttonsModifier,
                                !state.bot.isBlank(),
                                function1,
                                { function2.invoke(state.bot) },
                                { function2.invoke(state.chatwoot) },
                            ) }
                            composer.end(false)
                        }
                        composer.end(false)
                    }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
