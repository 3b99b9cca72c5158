/*
 * Implements fifteen unrelated three-argument callbacks in one class, with classId choosing the
 * body and first and second carrying the two values captured by the creator. Most branches are
 * composable bodies that take an optional scope or padding in p1, the composer in p2 and a changed
 * mask in p3. The others compute a pager settle offset, apply a typeface span, add a navigation
 * route argument, or pass an undelivered element to its handler. Composable branches rely on
 * remember slots that rememberedValue reads in a fixed order, with Composer.Empty marking a slot
 * never written. Each startReplaceGroup or startReusableNode must be closed by a matching end
 * call.
 */
package awg.uikit.view

import android.graphics.Typeface
import android.text.Spannable
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.datastore.core.`DataStoreImpl$data$1`
import awg.uikit.view.DataStoreImplDataLambda3 as `DataStoreImpl$data$1$3`
import androidx.emoji2.text.EmojiProcessor
import androidx.emoji2.text.MetadataRepo
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.CollectionNavType
import androidx.navigation.`NavController$$ExternalSyntheticLambda3`
import androidx.navigation.NavType
import androidx.navigation.compose.`NavHostKt$$ExternalSyntheticLambda8`
import androidx.navigation.serialization.RouteBuilder
import androidx.room.`InvalidationTracker$implementation$1`
import androidx.tracing.Trace
import awg.feature.changeserver.presentation.ChangeServerScreenState
import awg.feature.notice.presentation.`NoticeScreenKt$$ExternalSyntheticLambda0`
import awg.share.data_store.models.ProtocolMode
import awg.uikit.theme.ButtonStyle
import kotlin.coroutines.CoroutineContext
import kotlin.math.MathKt
import kotlin.ranges.RangesKt
import kotlin.uuid.UuidKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.InlineList
import kotlinx.serialization.KSerializer
import one.golos.client.android.R
import online.calsarex.client.android.appreview.navigation.NavCommandHandler
import online.calsarex.client.android.appreview.presentation.AppReviewSheetKt
import online.calsarex.client.android.appreview.presentation.AppReviewState
import online.calsarex.client.android.appreview.presentation.AppReviewViewModel
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.onboarding.`OnboardingScreensKt$$ExternalSyntheticLambda5`
import online.calsarex.client.android.onboarding.SotkaOnboardingScreenItem
import online.calsarex.client.android.onboarding.sotka.SotkaOnboardingScreenKt
import online.calsarex.client.android.profile.presentation.settings.SettingsScreenKt
import online.calsarex.client.android.profile.presentation.settings.SettingsScreenState
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedState
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedVM
import org.koin.compose.KoinApplicationKt
import org.koin.viewmodel.CreationExtrasExtKt
import org.koin.viewmodel.GetViewModelKt
import org.slf4j.helpers.Util
import vpn.base.navigation.VpnnNavigationCommand
import vpn.core.ContextUtils
import vpn.demo.navigation.`NavGraphKt$$ExternalSyntheticLambda1`
import vpn.demo.navigation.`NavGraphKt$demoGraph$1$1$2$1`
import vpn.uikit.view.LoadingDotsKt
import yads.`do2$$ExternalSyntheticLambda1`
import yads.`g0$$ExternalSyntheticLambda0`
import yads.`is4$$ExternalSyntheticLambda0`
import yads.`kc1$$ExternalSyntheticLambda0`

/**
 * Shared implementation of several three-argument lambdas; [classId] selects the body,
 * [first] and [second] hold the captured values.
 */
class StyledButtonLambda3: Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the body in invoke. Values 0 to 13 have their own branch, and every other value
     * draws the country row.
     */
    @JvmField
    val classId: Int
    /**
     * The two captured values. Their types differ per branch, so a creator must pass the pair that
     * the chosen branch casts, in this order, or invoke fails with a ClassCastException.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(
        first: Any?,
        classId: Int,
        second: Any?
    ) {
        this.classId = classId
        this.first = first
        this.second = second
    }

    /**
     * Each branch casts p1, p2 and p3 to its own types. Branches 3 and 4 return a Modifier and
     * branch 2 a Float. Branches 9 and 13 may return null, and the rest return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val companion = Modifier.Companion
        // Composer.Empty is the value rememberedValue gives for a slot never written, so every
        // `=== empty` test below means the slot is being filled for the first time.
        val empty = Composer.Empty

        return when (classId) {
            0 -> {
                val text = first as String
                val style = second as ButtonStyle
                val scope = p1 as RowScopeInstanceAlias
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // When the caller left the two change bits for the scope at zero, the composer
                // compares the scope itself and records 4 for changed or 2 for unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // The body is skipped only when the masked flags equal 18. For example, changed =
                // 18 skips and skipToGroupEnd reuses the earlier output, while changed = 20 gives
                // 20 and 0x13 = 16, so the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // This group and the empty one opened after Text are closed by the two
                    // end(false) calls. Dropping either end would leave the groups unbalanced.
                    composer.startReplaceGroup(1602543982)
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0,
                        style.getTextStyle(composer), composer, 0, 0, 130046
                    )
                    composer.startReplaceGroup(1602712807)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val content = first as Function1<Any?, Any?>
                val colors = second as ContextMenuColors
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The ContextMenuScope is remembered, so the same instance survives
                    // recompositions.
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = ContextMenuScope()
                        composer.updateRememberedValue(remembered)
                    }
                    val menuScope = remembered as ContextMenuScope
                    // Clearing is needed because content adds its items to this shared scope.
                    // Without it, every recomposition would append the same items again.
                    menuScope.composables.clear()
                    content.invoke(menuScope)
                    // Draws the items that content registered just above, using colors.
                    menuScope.`Content$foundation`(colors, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val state = first as PagerState
                val layoutDirection = second as LayoutDirection
                // Chooses where a pager settles after a drag: the result is always either
                // lowerOffset or upperOffset, the two candidate distances.
                val velocity = p1 as Float
                val lowerOffset = p2 as Float
                var upperOffset = p3 as Float
                var scrollingForward = MathKt.isScrollingForward(state, velocity)
                // In a horizontal pager whose layout direction is not left-to-right, the forward
                // flag is inverted.
                if (state.layoutInfo.orientation != Orientation.Vertical && layoutDirection != LayoutDirection.Ltr) {
                    scrollingForward = !scrollingForward
                }
                val pageSize = state.layoutInfo.pageSize
                // A zero page size gives fraction 0 instead of dividing by zero. fractionPart
                // keeps only the part past whole pages, since toInt truncates toward zero: 2.3
                // gives 0.3 and -1.7 gives -0.7.
                val offsetFraction = if (pageSize == 0) 0.0f else MathKt.dragGestureDelta(state) / pageSize
                val fractionPart = offsetFraction - offsetFraction.toInt()
                val density = state.density
                // 0: velocity below the threshold, 1: positive velocity, 2: negative velocity
                val flingDirection = if (Math.abs(velocity) < density.toPx_0680j_4(400.0f)) {
                    0
                } else if (velocity > 0.0f) {
                    1
                } else {
                    2
                }
                // A slow release, below 400 dp (1100 px at density 2.75), picks the target from
                // position rather than velocity.
                if (flingDirection == 0) {
                    // Past half a page, upperOffset is kept when moving forward and lowerOffset is
                    // taken otherwise.
                    if (Math.abs(fractionPart) > 0.5f) {
                        if (!scrollingForward) {
                            upperOffset = lowerOffset
                        }
                    } else {
                        val absFraction = Math.abs(offsetFraction)
                        // threshold is the smaller of 56 dp and half a page, expressed as a page
                        // fraction. For a 1000 px page at density 2.75 that is min(154, 500) /
                        // 1000 = 0.154.
                        val threshold = Math.abs(
                            Math.min(
                                state.density.toPx_0680j_4(56.0f),
                                state.`getPageSize$foundation`() / 2.0f
                            ) / state.`getPageSize$foundation`()
                        )
                        // Once the drag reaches threshold, direction decides. Below it, the
                        // candidate nearer in absolute distance wins: lower -20 against upper 300
                        // picks lower.
                        if (if (absFraction >= threshold) scrollingForward else Math.abs(lowerOffset) < Math.abs(upperOffset)) {
                            upperOffset = lowerOffset
                        }
                    }
                } else if (flingDirection != 1) {
                    // A fast positive velocity keeps upperOffset, and a fast negative velocity
                    // takes lowerOffset.
                    upperOffset = if (flingDirection == 2) lowerOffset else 0.0f
                }
                upperOffset
            }
            3 -> {
                val onPress = first as `MenuKt$$ExternalSyntheticLambda0`
                val interactionSource = second as MutableInteractionSourceImpl
                val composer = p2 as GapComposer
                // Builds a press-tracking pointer modifier inside its own replace group. The
                // end(false) below closes that group before the result is returned.
                composer.startReplaceGroup(-102778667)
                // The coroutine scope and the press state holder, which starts at null, are
                // created once. Their order among the remember calls must not change, because
                // slots are read by position.
                var rememberedScope = composer.rememberedValue()
                if (rememberedScope === empty) {
                    rememberedScope = Updater.createCompositionCoroutineScope(composer)
                    composer.updateRememberedValue(rememberedScope)
                }
                val coroutineScope = rememberedScope as CoroutineScope
                var rememberedState = composer.rememberedValue()
                if (rememberedState === empty) {
                    rememberedState = Updater.`mutableStateOf$default`(null)
                    composer.updateRememberedValue(rememberedState)
                }
                val pressState = rememberedState as MutableState<Any?>
                // rememberUpdatedState lets the pointer handler read the newest onPress without
                // being rebuilt when only the callback changes.
                val updatedOnPress = Updater.rememberUpdatedState(onPress, composer)
                val sourceChanged = composer.changed(interactionSource)
                var disposeEffect = composer.rememberedValue()
                // The dispose callback is rebuilt when interactionSource changes.
                // DisposableEffect, keyed on that source, then disposes the old effect and runs
                // the new one.
                if (sourceChanged || disposeEffect === empty) {
                    disposeEffect = `NavController$$ExternalSyntheticLambda3`(pressState, 1, interactionSource)
                    composer.updateRememberedValue(disposeEffect)
                }
                Updater.DisposableEffect(interactionSource, disposeEffect as Function1<Any?, Any?>, composer)
                // The non-short-circuit or makes all three comparisons run every time. Each one
                // consumes a slot, so skipping one would shift the slots read after it.
                val inputsChanged = composer.changedInstance(coroutineScope) or
                        composer.changed(interactionSource) or composer.changed(updatedOnPress)
                var pointerHandler = composer.rememberedValue()
                if (inputsChanged || pointerHandler === empty) {
                    pointerHandler = `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`(
                        coroutineScope, pressState, interactionSource, updatedOnPress
                    )
                    composer.updateRememberedValue(pointerHandler)
                }
                // pointerInput is keyed on interactionSource, so the gesture handling restarts
                // when the source changes.
                val result = SuspendingPointerInputFilterKt.pointerInput(
                    companion, interactionSource,
                    pointerHandler as PointerInputEventHandler
                )
                composer.end(false)
                result
            }
            4 -> {
                val targetProvider = first as Function0<*>
                val modifierFactory = second as Function1<Any?, Any?>
                val composer = p2 as GapComposer
                // Returns the Modifier that modifierFactory builds from a provider of an animated
                // Offset following targetProvider, all inside one replace group.
                composer.startReplaceGroup(759876635)
                var rememberedTarget = composer.rememberedValue()
                if (rememberedTarget === empty) {
                    // The derived target state is created once and re-evaluates targetProvider
                    // only when state it reads changes.
                    rememberedTarget = Updater.derivedStateOf(targetProvider)
                    composer.updateRememberedValue(rememberedTarget)
                }
                val targetState = rememberedTarget as State<*>
                var rememberedAnimatable = composer.rememberedValue()
                if (rememberedAnimatable === empty) {
                    // The Animatable starts at the target's current Offset, so its first value
                    // equals the target.
                    val packedValue = (targetState.value as Offset).packedValue
                    val offset = Offset(packedValue)
                    val converter = SelectionMagnifierKt.UnspecifiedSafeOffsetVectorConverter
                    val displacementThreshold = Offset(SelectionMagnifierKt.OffsetDisplacementThreshold)
                    rememberedAnimatable = Animatable(offset, converter, displacementThreshold, 8)
                    composer.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as Animatable<*, *>
                val animatableChanged = composer.changedInstance(animatable)
                var animationEffect = composer.rememberedValue()
                if (animatableChanged || animationEffect === empty) {
                    animationEffect = `DataStoreImpl$data$1`(targetState, animatable, null, 15)
                    composer.updateRememberedValue(animationEffect)
                }
                // Keyed on Unit, the effect starts once when this enters composition and is not
                // restarted by later recompositions. It receives targetState and animatable when
                // built.
                Updater.LaunchedEffect(composer, Unit, animationEffect as Function2<Any?, Any?, Any?>)
                val internalState = animatable.internalState
                val stateChanged = composer.changed(internalState)
                var valueProvider = composer.rememberedValue()
                // The value provider wraps internalState and is rebuilt only when that state
                // object changes.
                if (stateChanged || valueProvider === empty) {
                    valueProvider = `NavHostKt$$ExternalSyntheticLambda8`(internalState, 1)
                    composer.updateRememberedValue(valueProvider)
                }
                val result = modifierFactory.invoke(valueProvider as Function0<*>) as Modifier
                composer.end(false)
                result
            }
            5 -> {
                val spannable = first as Spannable
                val intrinsicsHolder = second as `NavGraphKt$$ExternalSyntheticLambda1`
                val style = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                // Applies a typeface span from start to end for one SpanStyle. A null weight
                // becomes FontWeight.Normal, a null style becomes 0 and a null synthesis becomes
                // the fixed fallback shown.
                val fontFamily = style.fontFamily
                val fontWeight = style.fontWeight
                val weight = fontWeight ?: FontWeight.Normal
                val fontStyle = style.fontStyle
                val fontStyleValue = if (fontStyle != null) fontStyle.value else 0
                val fontSynthesis = style.fontSynthesis
                val fontSynthesisValue = if (fontSynthesis != null) fontSynthesis.value else 65535
                val intrinsics = intrinsicsHolder.`f$0` as AndroidParagraphIntrinsics
                val result = intrinsics.fontFamilyResolver.resolve_DPcqOEQ(
                    fontFamily, weight, fontStyleValue, fontSynthesisValue
                )
                val typeface: Typeface
                // An immutable result supplies the typeface directly. Any other result is wrapped
                // together with the previous resolvedTypefaces and stored back on intrinsics, so
                // successive mutable results chain, and the typeface is read from the wrapper.
                if (result !is TypefaceResult.Immutable) {
                    val previous = intrinsics.resolvedTypefaces
                    val processor = EmojiProcessor(result, previous)
                    intrinsics.resolvedTypefaces = processor
                    typeface = processor.mGlyphChecker as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                spannable.setSpan(TypefaceSpan(0, typeface), start, end, 33)
                Unit
            }
            6 -> {
                val argumentValues = first as Map<String, *>
                val builder = second as MetadataRepo
                val index = p1 as Int
                val name = p2 as String
                val type = p3 as NavType<*>
                // Every argument name must be present in argumentValues. A missing key gives null,
                // and the cast to List then throws.
                val values = argumentValues[name] as List<String>
                // Collection types, and arguments whose serializer element at index is optional,
                // go into the query. Every other argument becomes a path segment.
                val paramType = if (type !is CollectionNavType<*> &&
                    !(builder.mMetadataList as KSerializer<*>).descriptor.isElementOptional(index)
                ) {
                    RouteBuilder.ParamType.PATH
                } else {
                    RouteBuilder.ParamType.QUERY
                }
                val ordinal = paramType.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        `g0$$ExternalSyntheticLambda0`.`m$1`()
                        return null
                    }
                    // Each value adds its own query entry under the same name, so a list of three
                    // values yields three entries.
                    for (value in values) {
                        builder.addQuery(name, value)
                    }
                } else {
                    // A path argument needs exactly one value. Zero or several values throw
                    // IllegalArgumentException naming the argument and the count found.
                    if (values.size != 1) {
                        val message = `ObjectListKt$$ExternalSyntheticOutline0`.m_4(
                            "Expected one value for argument ", name, ", found "
                        ).append(values.size).append("values instead.").toString()
                        throw IllegalArgumentException(message)
                    }
                    val value = values.first()
                    // Segments append to mRootNode in call order: root a with path values 5 and
                    // then x gives a/5/x.
                    builder.mRootNode = (builder.mRootNode as String) + "/" + value
                }
                Unit
            }
            7 -> {
                val state = first as ChangeServerScreenState
                val onAction = second as Function1<Any?, Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // An error state shows the error content with retry and close actions.
                    // Otherwise the body draws a column with a title, a message, and either
                    // loading dots or the two buttons.
                    if (state.isError) {
                        composer.startReplaceGroup(-90414279)
                        // onRetry and onClose each keep their own slot even though both depend
                        // only on onAction. The repeated changed call is needed because each call
                        // reads the next slot.
                        val retryChanged = composer.changed(onAction)
                        var onRetry = composer.rememberedValue()
                        if (retryChanged || onRetry === empty) {
                            onRetry = `NoticeScreenKt$$ExternalSyntheticLambda0`(2, onAction)
                            composer.updateRememberedValue(onRetry)
                        }
                        val closeChanged = composer.changed(onAction)
                        var onClose = composer.rememberedValue()
                        if (closeChanged || onClose === empty) {
                            onClose = `NoticeScreenKt$$ExternalSyntheticLambda0`(3, onAction)
                            composer.updateRememberedValue(onClose)
                        }
                        UuidKt.ErrorChangeServerContent(onRetry as Function0<*>, onClose as Function0<*>, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-90143401)
                        // The column node is emitted inline. startReusableNode comes first, then
                        // the node is created or reused, then policy, locals, key hash and
                        // modifier are set before the children. The end(true) after the buttons
                        // closes the node.
                        val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val columnModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                        val nodeConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater.set_impl(composer, localMap, setLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        Updater.set_impl(composer, keyHash, setKeyHash)
                        val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                        Updater.reconcile_impl(composer, deactivatedAssertion)
                        val setModifier = ComposeUiNode.SetModifier
                        Updater.set_impl(composer, columnModifier, setModifier)
                        val title = Trace.productString(R.string.change_server_top_label, composer)
                        val typographyLocal = TypographyKt.LocalTypography
                        val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
                        val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                        // The title copies titleMedium with the theme's onBackground color and the
                        // sp sizes shown.
                        val titleStyle = TextStyle.`copy_p1EtxEg$default`(
                            titleMedium,
                            (composer.consume(colorSchemeLocal) as ColorScheme).onBackground, RangesKt.getSp(26), null,
                            null, null, 0L, RangesKt.getSp(31.2), null, 16646140
                        )
                        TextKt.Text_Nvy7gAk(
                            title, OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2), 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 131068
                        )
                        val message = Trace.productString(R.string.change_server_message, composer)
                        // The message uses bodyMedium in onBackground at 0.7 alpha.
                        val messageStyle = TextStyle.`copy_p1EtxEg$default`(
                            (composer.consume(typographyLocal) as Typography).bodyMedium,
                            Color.`copy_wmQWz5c$default`(
                                (composer.consume(colorSchemeLocal) as ColorScheme).onBackground,
                                0.7f
                            ), 0L, null, null, null, 0L, 0L, null, 16777214
                        )
                        TextKt.Text_Nvy7gAk(
                            message, OffsetKt.padding_qDBjuR0(companion, 16.0f, 18.0f, 16.0f, 20.0f), 0L,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer, 0, 0, 131068
                        )
                        // While loading, a full-width, 112 dp tall, centered box with LoadingDots
                        // replaces the buttons. It closes its node with end(true) and its group
                        // with end(false).
                        if (state.isLoading) {
                            composer.startReplaceGroup(2147464960)
                            val sizedModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 112.0f)
                            val boxModifier = `ObjectListKt$$ExternalSyntheticOutline0`.m(
                                Alignment.CenterHorizontally,
                                sizedModifier
                            )
                            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                            val boxLocalMap = composer.currentCompositionLocalScope()
                            val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, boxLocalMap, setLocals)
                            `ObjectListKt$$ExternalSyntheticOutline0`.m(
                                boxKeyHash, composer, setKeyHash, composer,
                                deactivatedAssertion
                            )
                            Updater.set_impl(composer, boxMaterialized, setModifier)
                            LoadingDotsKt.LoadingDots(0, composer)
                            composer.end(true)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-2147101041)
                            val buttonLabel = Trace.productString(R.string.change_server_button_label, composer)
                            val buttonModifier = OffsetKt.padding_VpY3zN4(
                                SizeKt.fillMaxWidth(companion, 1.0f),
                                16.0f, 6.0f
                            )
                            // The confirm and skip callbacks wrap onAction with selectors 4 and 5.
                            // Each is remembered in its own slot and rebuilt only when onAction
                            // changes.
                            val confirmChanged = composer.changed(onAction)
                            var onConfirm = composer.rememberedValue()
                            if (confirmChanged || onConfirm === empty) {
                                onConfirm = `NoticeScreenKt$$ExternalSyntheticLambda0`(4, onAction)
                                composer.updateRememberedValue(onConfirm)
                            }
                            RangesKt.AccentButton(0, composer, buttonModifier, buttonLabel, onConfirm as Function0<*>, false)
                            val skipLabel = Trace.productString(R.string.change_server_skip_button_label, composer)
                            val skipModifier = OffsetKt.padding_VpY3zN4(
                                SizeKt.fillMaxWidth(companion, 1.0f),
                                16.0f, 6.0f
                            )
                            val skipChanged = composer.changed(onAction)
                            var onSkip = composer.rememberedValue()
                            if (skipChanged || onSkip === empty) {
                                onSkip = `NoticeScreenKt$$ExternalSyntheticLambda0`(5, onAction)
                                composer.updateRememberedValue(onSkip)
                            }
                            RangesKt.TertiaryButton(0, composer, skipModifier, skipLabel, onSkip as Function0<*>, false)
                            composer.end(false)
                        }
                        // Closes the column node, then the replace group opened for the non-error
                        // case.
                        composer.end(true)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val onUndeliveredElement = first as Function1<Any?, Any?>
                // Forwards the element held in second and the context in p3 to the helper,
                // together with the handler from first.
                InlineList.callUndeliveredElement(onUndeliveredElement, second, p3 as CoroutineContext)
                Unit
            }
            9 -> {
                val handler = first as NavCommandHandler
                val contextUtils = second as Lazy<*>
                val composer = p2 as GapComposer
                val owner = LocalViewModelStoreOwner.getCurrent(composer)
                // Without a ViewModelStoreOwner, the message goes to that helper and the branch
                // yields null instead of drawing.
                if (owner != null) {
                    val extras = CreationExtrasExtKt.defaultExtras(owner)
                    val koinScope = KoinApplicationKt.currentKoinScope(composer)
                    // The view model is resolved through Koin against the owner's ViewModelStore,
                    // so the same instance comes back for as long as that store keeps it.
                    val model = GetViewModelKt.resolveViewModel(
                        AppReviewViewModel::class,
                        owner.viewModelStore, extras, koinScope, null
                    ) as AppReviewViewModel
                    val navigationState = Util.collectAsStateWithLifecycle(model.navigationFlow, composer)
                    val command = navigationState.value as VpnnNavigationCommand?
                    val effectChanged = composer.changedInstance(handler) or composer.changed(navigationState)
                    var navigationEffect = composer.rememberedValue()
                    if (effectChanged || navigationEffect === empty) {
                        navigationEffect = `DataStoreImpl$data$1$3`(handler, navigationState, null, 8)
                        composer.updateRememberedValue(navigationEffect)
                    }
                    // Keyed on the current command, the effect restarts whenever the navigation
                    // flow holds a different command. The effect is rebuilt if the handler or the
                    // state object changes.
                    Updater.LaunchedEffect(composer, command, navigationEffect as Function2<Any?, Any?, Any?>)
                    // Reading value on the Lazy creates ContextUtils only on first access.
                    val isTv = (contextUtils.value as ContextUtils).isTv()
                    val uiState = Util.collectAsStateWithLifecycle(
                        model.uiStateFlow,
                        composer
                    ).value as AppReviewState
                    val modelChanged = composer.changedInstance(model)
                    var onAction = composer.rememberedValue()
                    if (modelChanged || onAction === empty) {
                        // The function reference to the model's onAction is remembered per model
                        // instance, so AppReview gets the same callback across recompositions.
                        val actionReference = `InvalidationTracker$implementation$1`(
                            1, model,
                            AppReviewViewModel::class.java, "onAction",
                            "onAction(Lvpn/base/presentation/VpnnAction;)V", 0, 9
                        )
                        composer.updateRememberedValue(actionReference)
                        onAction = actionReference
                    }
                    AppReviewSheetKt.AppReview(isTv, uiState, onAction as Function1<Any?, Any?>, null, composer, 0)
                    Unit
                } else {
                    `kc1$$ExternalSyntheticLambda0`.m("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    null
                }
            }
            10 -> {
                val item = first as SotkaOnboardingScreenItem
                val onEvent = second as Function1<Any?, Any?>
                val padding = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // Same change-bit handling as branch 0, applied to the padding argument.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(padding)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val primaryChanged = composer.changed(onEvent)
                    var primaryCallback = composer.rememberedValue()
                    if (primaryChanged || primaryCallback === empty) {
                        // Two callbacks built from onEvent with selectors 6 and 7, each in its own
                        // slot.
                        primaryCallback = `OnboardingScreensKt$$ExternalSyntheticLambda5`(6, onEvent)
                        composer.updateRememberedValue(primaryCallback)
                    }
                    val secondaryChanged = composer.changed(onEvent)
                    var secondaryCallback = composer.rememberedValue()
                    if (secondaryChanged || secondaryCallback === empty) {
                        secondaryCallback = `OnboardingScreensKt$$ExternalSyntheticLambda5`(7, onEvent)
                        composer.updateRememberedValue(secondaryCallback)
                    }
                    // Padding is applied through a separate modifier argument, alongside
                    // fillMaxSize.
                    SotkaOnboardingScreenKt.SotkaOnboardingContent(
                        item, primaryCallback as Function0<*>, secondaryCallback as Function0<*>,
                        SizeKt.fillMaxSize(companion, 1.0f), OffsetKt.padding(companion, padding), composer,
                        3072
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val onSelect = first as Function1<Any?, Any?>
                val menuState = second as MutableState<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // One menu item per ProtocolMode entry, in declaration order. The remember
                    // slots inside the loop match up by position, which works because the entry
                    // list is fixed.
                    for (mode in ProtocolMode.entries) {
                        val itemText = Expect_jvmKt.rememberComposableLambda(
                            158574449,
                            `do2$$ExternalSyntheticLambda1`(2, mode), composer
                        )
                        // onClick depends on onSelect and the mode's ordinal. The
                        // non-short-circuit or keeps both slot comparisons running.
                        val inputsChanged = composer.changed(onSelect) or composer.changed(mode.ordinal)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            onClick = `is4$$ExternalSyntheticLambda0`(onSelect, mode, menuState, 12)
                            composer.updateRememberedValue(onClick)
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(
                            itemText, onClick as Function0<*>, null, false, null, null,
                            composer, 6
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val state = first as SettingsScreenState
                val onAction = second as Function1<Any?, Any?>
                val padding = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // Same padding handling as branch 10. The body forwards state and onAction to
                // SettingsContent, with the padding as a modifier.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(padding)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    SettingsScreenKt.SettingsContent(state, onAction, OffsetKt.padding(companion, padding), composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val handler = first as NavCommandHandler
                val contextUtils = second as Lazy<*>
                val composer = p2 as GapComposer
                val owner = LocalViewModelStoreOwner.getCurrent(composer)
                if (owner != null) {
                    val extras = CreationExtrasExtKt.defaultExtras(owner)
                    val koinScope = KoinApplicationKt.currentKoinScope(composer)
                    val model = GetViewModelKt.resolveViewModel(
                        RequestDeletedVM::class,
                        owner.viewModelStore, extras, koinScope, null
                    ) as RequestDeletedVM
                    // Same flow as branch 9, but for RequestDeletedVM. Here ui state is collected
                    // before isTv, and the model's effect is also passed to the dialog.
                    val navigationState = Util.collectAsStateWithLifecycle(model.navigationFlow, composer)
                    val command = navigationState.value as VpnnNavigationCommand?
                    val effectChanged = composer.changedInstance(handler) or composer.changed(navigationState)
                    var navigationEffect = composer.rememberedValue()
                    if (effectChanged || navigationEffect === empty) {
                        navigationEffect = `DataStoreImpl$data$1$3`(handler, navigationState, null, 18)
                        composer.updateRememberedValue(navigationEffect)
                    }
                    Updater.LaunchedEffect(composer, command, navigationEffect as Function2<Any?, Any?, Any?>)
                    val uiState = Util.collectAsStateWithLifecycle(
                        model.uiStateFlow,
                        composer
                    ).value as RequestDeletedState
                    val isTv = (contextUtils.value as ContextUtils).isTv()
                    val effect = model.effect
                    val modelChanged = composer.changedInstance(model)
                    var onAction = composer.rememberedValue()
                    if (modelChanged || onAction === empty) {
                        val actionReference = `NavGraphKt$demoGraph$1$1$2$1`(
                            1, model,
                            RequestDeletedVM::class.java, "onAction", "onAction(Lvpn/base/presentation/VpnnAction;)V",
                            0, 25
                        )
                        composer.updateRememberedValue(actionReference)
                        onAction = actionReference
                    }
                    Trace.RequestDeletedDialog(uiState, isTv, effect, onAction as Function1<Any?, Any?>, composer, 0)
                    Unit
                } else {
                    `kc1$$ExternalSyntheticLambda0`.m("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    null
                }
            }
            else -> {
                val country = first as CountryVO
                val icon = second as ImageVector
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Draws a full-width row with the country label and the icon pushed apart and
                    // vertically centered. The icon gets no content description.
                    val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        OffsetKt.SpaceBetween,
                        Alignment.CenterVertically, composer, 54
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    val nodeConstructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    TextKt.Text_Nvy7gAk(
                        country.label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyKt.LocalTypography) as Typography).bodyLarge, composer, 0, 0,
                        131070
                    )
                    IconKt.Icon_ww6aTOc_2(icon, null, null, 0L, composer, 48, 12)
                    // end(true) closes the row node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}

/**
 * Alias used only for the scope cast in branch 0.
 */
private typealias RowScopeInstanceAlias = androidx.compose.foundation.layout.RowScopeInstance
