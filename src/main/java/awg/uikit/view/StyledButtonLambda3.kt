@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Implements eight unrelated three-argument callbacks in one class, with classId choosing the
 * body and first and second carrying the two values captured by the creator. The branches are
 * composable bodies that take an optional scope or padding in p1, the composer in p2 and a changed
 * mask in p3. They rely on remember slots that rememberedValue reads in a fixed order, with
 * Composer.Empty marking a slot never written. Each startReplaceGroup or startReusableNode must be
 * closed by a matching end call.
 */
package awg.uikit.view

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import awg.feature.changeserver.presentation.ChangeServerScreenState
import awg.feature.changeserver.presentation.ErrorChangeServerContent
import awg.feature.notice.presentation.`NoticeScreenKt$$ExternalSyntheticLambda0`
import awg.share.data_store.models.ProtocolMode
import awg.uikit.theme.ButtonStyle
import one.golos.client.android.R
import online.calsarex.client.android.appreview.navigation.NavCommandHandler
import online.calsarex.client.android.appreview.presentation.AppReview
import online.calsarex.client.android.appreview.presentation.AppReviewEvent
import online.calsarex.client.android.appreview.presentation.AppReviewState
import online.calsarex.client.android.appreview.presentation.AppReviewViewModel
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.onboarding.`OnboardingScreensKt$$ExternalSyntheticLambda5`
import online.calsarex.client.android.onboarding.SotkaOnboardingScreenItem
import online.calsarex.client.android.onboarding.sotka.SotkaOnboardingContent
import online.calsarex.client.android.profile.presentation.settings.SettingsAction
import online.calsarex.client.android.profile.presentation.settings.SettingsContent
import online.calsarex.client.android.profile.presentation.settings.SettingsScreenState
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedDialog
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedState
import online.calsarex.client.android.requestdeleted.presentation.RequestDeletedVM
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import online.calsarex.client.android.uikit.compose.BoxKt
import online.calsarex.client.android.uikit.compose.ColorSchemeKt
import online.calsarex.client.android.uikit.compose.ColumnKt
import online.calsarex.client.android.uikit.compose.Expect_jvmKt
import online.calsarex.client.android.uikit.compose.IconKt
import online.calsarex.client.android.uikit.compose.OffsetKt
import online.calsarex.client.android.uikit.compose.RangesKt
import online.calsarex.client.android.uikit.compose.RowKt
import online.calsarex.client.android.uikit.compose.SizeKt
import online.calsarex.client.android.uikit.compose.TextKt
import online.calsarex.client.android.uikit.compose.Trace
import online.calsarex.client.android.uikit.compose.TypographyKt
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.composeValue
import online.calsarex.client.android.uikit.compose.currentCompositionLocalScope
import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.TertiaryButton
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import vpn.base.navigation.VpnnNavigationCommand
import vpn.base.presentation.VpnnAction
import vpn.core.ContextUtils
import vpn.uikit.view.LoadingDots

/**
 * Shared implementation of several three-argument lambdas; [classId] selects the body,
 * [first] and [second] hold the captured values.
 */
class StyledButtonLambda3: Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the body in invoke. Values 0, 7 and 9 to 13 have their own branch, and every other
     * value draws the country row.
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
     * Each branch casts p1, p2 and p3 to its own types and returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(KoinInternalApi::class)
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
                        composer.composeValue { style.textStyle }, composer, 0, 0, 130046
                    )
                    composer.startReplaceGroup(1602712807)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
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
                        composer.compose(0) { ErrorChangeServerContent(onRetry as () -> Unit, onClose as () -> Unit) }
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
                        val titleStyle = titleMedium.copy(
                            (composer.consume(colorSchemeLocal) as ColorScheme).onBackground, RangesKt.getSp(26),
                            lineHeight = RangesKt.getSp(31.2)
                        )
                        TextKt.Text_Nvy7gAk(
                            title, OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2), 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 131068
                        )
                        val message = Trace.productString(R.string.change_server_message, composer)
                        // The message uses bodyMedium in onBackground at 0.7 alpha.
                        val messageStyle = (composer.consume(typographyLocal) as Typography).bodyMedium.copy(
                            (composer.consume(colorSchemeLocal) as ColorScheme).onBackground.copy(alpha = 0.7f)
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
                            val boxModifier = with(ColumnScopeInstance) {
                                sizedModifier.align(Alignment.CenterHorizontally)
                            }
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
                            Updater.set_impl(composer, boxKeyHash, setKeyHash)
                            Updater.reconcile_impl(composer, deactivatedAssertion)
                            Updater.set_impl(composer, boxMaterialized, setModifier)
                            composer.compose(0) { LoadingDots() }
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
                            composer.compose(0) { AccentButton(buttonLabel, modifier = buttonModifier, loading = false, onClick = onConfirm as () -> Unit) }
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
                            composer.compose(0) { TertiaryButton(skipLabel, modifier = skipModifier, onClick = onSkip as () -> Unit) }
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
            9 -> {
                val handler = first as NavCommandHandler
                val contextUtils = second as Lazy<*>
                val composer = p2 as GapComposer
                val owner = composer.composeValue { LocalViewModelStoreOwner.current }
                // Without a ViewModelStoreOwner, the branch fails with that message instead of
                // drawing.
                if (owner != null) {
                    val extras = defaultExtras(owner)
                    val koinScope = composer.composeValue { currentKoinScope() }
                    // The view model is resolved through Koin against the owner's ViewModelStore,
                    // so the same instance comes back for as long as that store keeps it.
                    val model = resolveViewModel(
                        AppReviewViewModel::class,
                        owner.viewModelStore, null, extras, null, koinScope, null
                    ) as AppReviewViewModel
                    val navigationState = composer.composeValue { model.navigationFlow.collectAsStateWithLifecycle() }
                    val command = navigationState.value as VpnnNavigationCommand?
                    val effectChanged = composer.changedInstance(handler) or composer.changed(navigationState)
                    var navigationEffect = composer.rememberedValue()
                    if (effectChanged || navigationEffect === empty) {
                        navigationEffect = DataStoreImplDataLambda3(handler, navigationState, null, 8)
                        composer.updateRememberedValue(navigationEffect)
                    }
                    // Keyed on the current command, the effect restarts whenever the navigation
                    // flow holds a different command. The effect is rebuilt if the handler or the
                    // state object changes.
                    Updater.LaunchedEffect(composer, command, navigationEffect as Function2<Any?, Any?, Any?>)
                    // Reading value on the Lazy creates ContextUtils only on first access.
                    val isTv = (contextUtils.value as ContextUtils).isTv()
                    val uiState = composer.composeValue {
                        model.uiStateFlow.collectAsStateWithLifecycle()
                    }.value as AppReviewState
                    val modelChanged = composer.changedInstance(model)
                    var onAction = composer.rememberedValue()
                    if (modelChanged || onAction === empty) {
                        // The function reference to the model's onAction is remembered per model
                        // instance, so AppReview gets the same callback across recompositions.
                        val actionReference = model::onAction
                        composer.updateRememberedValue(actionReference)
                        onAction = actionReference
                    }
                    composer.compose(0) { AppReview(isTv, uiState, onAction as (AppReviewEvent) -> Unit) }
                    Unit
                } else {
                    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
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
                    composer.compose(3072) { SotkaOnboardingContent(
                        item, primaryCallback as () -> Unit, secondaryCallback as () -> Unit,
                        SizeKt.fillMaxSize(companion, 1.0f), OffsetKt.padding(companion, padding)
                    ) }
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
                            @Composable { Text(mode.name) }, composer
                        )
                        // onClick depends on onSelect and the mode's ordinal. The
                        // non-short-circuit or keeps both slot comparisons running.
                        val inputsChanged = composer.changed(onSelect) or composer.changed(mode.ordinal)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            onClick = { onSelect(mode); menuState.value = false }
                            composer.updateRememberedValue(onClick)
                        }
                        composer.compose(6) { DropdownMenuItem(
                            itemText as @Composable () -> Unit, onClick as () -> Unit
                        ) }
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
                    composer.compose(8) { SettingsContent(state, onAction as (SettingsAction) -> Unit, OffsetKt.padding(companion, padding)) }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val handler = first as NavCommandHandler
                val contextUtils = second as Lazy<*>
                val composer = p2 as GapComposer
                val owner = composer.composeValue { LocalViewModelStoreOwner.current }
                if (owner != null) {
                    val extras = defaultExtras(owner)
                    val koinScope = composer.composeValue { currentKoinScope() }
                    val model = resolveViewModel(
                        RequestDeletedVM::class,
                        owner.viewModelStore, null, extras, null, koinScope, null
                    ) as RequestDeletedVM
                    // Same flow as branch 9, but for RequestDeletedVM. Here ui state is collected
                    // before isTv, and the model's effect is also passed to the dialog.
                    val navigationState = composer.composeValue { model.navigationFlow.collectAsStateWithLifecycle() }
                    val command = navigationState.value as VpnnNavigationCommand?
                    val effectChanged = composer.changedInstance(handler) or composer.changed(navigationState)
                    var navigationEffect = composer.rememberedValue()
                    if (effectChanged || navigationEffect === empty) {
                        navigationEffect = DataStoreImplDataLambda3(handler, navigationState, null, 18)
                        composer.updateRememberedValue(navigationEffect)
                    }
                    Updater.LaunchedEffect(composer, command, navigationEffect as Function2<Any?, Any?, Any?>)
                    val uiState = composer.composeValue {
                        model.uiStateFlow.collectAsStateWithLifecycle()
                    }.value as RequestDeletedState
                    val isTv = (contextUtils.value as ContextUtils).isTv()
                    val effect = model.effect
                    val modelChanged = composer.changedInstance(model)
                    var onAction = composer.rememberedValue()
                    if (modelChanged || onAction === empty) {
                        val actionReference = model::onAction
                        composer.updateRememberedValue(actionReference)
                        onAction = actionReference
                    }
                    composer.compose(0) { RequestDeletedDialog(uiState, isTv, effect, onAction as (VpnnAction) -> Unit) }
                    Unit
                } else {
                    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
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
