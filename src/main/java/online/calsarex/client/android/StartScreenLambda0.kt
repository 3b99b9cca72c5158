@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Packs six Compose content lambdas into one Function3 object. classId picks the branch, value0 to
 * value2 hold the captured values, and invoke casts them together with the three call arguments (a
 * PaddingValues or ColumnScope, the GapComposer and the changed-flags Int) before passing them to
 * a private renderer. Branch 0 shows the startup area; branches 1 to 3 render the Peremen, Sotka
 * and VPNeko main screens; branch 4 shows subscription-expired content; any other id hosts
 * WebViews. Most renderers work the same way: they add innerPadding's change state to the flags,
 * skip the group when nothing changed, and otherwise open groups and nodes that they must close in
 * reverse order.
 */
package online.calsarex.client.android

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Message
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import online.calsarex.client.android.uikit.compose.end
import online.calsarex.client.android.uikit.compose.shouldExecute
import online.calsarex.client.android.uikit.compose.currentCompositionLocalScope
import online.calsarex.client.android.uikit.compose.ImageKt
import online.calsarex.client.android.uikit.compose.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScope
import online.calsarex.client.android.uikit.compose.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import online.calsarex.client.android.uikit.compose.SizeKt
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import online.calsarex.client.android.uikit.compose.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import online.calsarex.client.android.uikit.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import online.calsarex.client.android.uikit.compose.Trace
import awg.feature.notice.presentation.`NoticeScreenKt$$ExternalSyntheticLambda0`
import online.calsarex.client.android.update.presentation.UpdateAvailableDialog
import online.calsarex.client.android.update.presentation.UpdateRequiredScreen
import one.golos.client.android.R
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.peremen.PeremenMainScreenState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.vpneko.SubscriptionExpiredContent
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenActions
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenState
import online.calsarex.client.android.uikit.view.HeaderKt
import online.calsarex.client.android.navigation.VpnnNavGraph
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.update.domain.UpdateData

/**
 * The stored values are typed Any? so that one class can serve every branch. Each branch casts
 * them back, so a value whose type does not fit its classId throws ClassCastException on the first
 * invoke, not at construction.
 */
@Suppress("UNCHECKED_CAST")
class StartScreenLambda0(
    val value0: Any?,
    val value1: Any?,
    val value2: Any?,
    val classId: Int,
) :
    Function3<Any?, Any?, Any?, Unit?> {

    /**
     * Takes its arguments as (state, requester, action) but stores action in value1 and requester
     * in value2, which is the layout the casts in branch 2 expect, and fixes classId at 2.
     */
    constructor(
        state: CommonMainState,
        requester: FocusRequester,
        action: Function1<*, *>,
    ) : this(state, action, requester, 2)

    /**
     * p0 is the scope receiver, p1 the composer and p2 the changed flags. The else arm catches
     * every classId other than 0 to 4, so for example 5 or -1 both open the WebView content.
     */
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Unit? {
        return when (classId) {
            0 -> {
                val state = value0 as SingleActivityState
                val action = value1 as Function1<Any?, Unit>
                val navController = value2 as NavHostController
                startContent(
                    state,
                    action,
                    navController,
                    p0 as PaddingValues,
                    p1 as GapComposer,
                    p2 as Int
                )
            }
            1 -> {
                val state = value0 as PeremenMainScreenState
                val action = value1 as Function1<Any?, Unit>
                val textFieldFocusRequester = value2 as FocusRequester
                peremenContent(
                    state,
                    action,
                    textFieldFocusRequester,
                    p0 as PaddingValues,
                    p1 as GapComposer,
                    p2 as Int
                )
            }
            2 -> {
                val state = value0 as CommonMainState
                val action = value1 as Function1<Any?, Unit>
                val textFieldFocusRequester = value2 as FocusRequester
                // Unlike branches 1 and 3, sotkaContent takes the focus requester before action,
                // so the argument order here differs on purpose.
                sotkaContent(
                    state,
                    textFieldFocusRequester,
                    action,
                    p0 as PaddingValues,
                    p1 as GapComposer,
                    p2 as Int
                )
            }
            3 -> {
                val state = value0 as VPNekoMainScreenState
                val action = value1 as Function1<Any?, Unit>
                val textFieldFocusRequester = value2 as FocusRequester
                vpnekoContent(
                    state,
                    action,
                    textFieldFocusRequester,
                    p0 as PaddingValues,
                    p1 as GapComposer,
                    p2 as Int
                )
            }
            4 -> {
                // p0 here is a ColumnScope rather than PaddingValues, so this branch must be
                // invoked from column content; the three callbacks are passed straight through.
                val onComplete = value0 as Function0<Unit>
                val onGoToRcl = value1 as Function0<Unit>
                val onNoWithPush = value2 as Function0<Unit>
                subscriptionExpiredContent(
                    onComplete,
                    onGoToRcl,
                    onNoWithPush,
                    p0 as ColumnScope,
                    p1 as GapComposer,
                    p2 as Int
                )
            }
            else -> {
                // The WebView list and the loading flag belong to the caller, so they outlive
                // recompositions and are the same objects the page callbacks below write to.
                val url = value0 as String
                val webViews = value1 as SnapshotStateList<WebView>
                val isLoading = value2 as MutableState<Boolean>
                webViewContent(
                    url,
                    webViews,
                    isLoading,
                    p0 as PaddingValues,
                    p1 as GapComposer,
                    p2 as Int
                )
            }
        }
    }

    /**
     * Draws only once state.isStartupReady is true. With Required, the update screen replaces the
     * nav graph entirely. With Available, the nav graph is drawn and the update dialog follows it.
     * With None, only the nav graph is drawn.
     */
    private fun startContent(
        state: SingleActivityState,
        action: Function1<Any?, Unit>,
        navController: NavHostController,
        innerPadding: PaddingValues,
        composer: GapComposer,
        changed: Int
    ): Unit? {
        var dirty = changed
        // If the caller left innerPadding's flag bits unset (dirty and 6 is 0), the composer is
        // asked whether innerPadding changed, and 4 is recorded for changed or 2 for same; for
        // example changed=0 with the same padding gives dirty=2.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }
        // shouldExecute gets false as its second argument only when dirty and 0x13 equals 18; for
        // example dirty=18 gives 18 and can reach skipToGroupEnd, while dirty=2 gives 2 and runs
        // the body.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val startDestination = state.startDestination
            // There is no else here: before startup is ready nothing is emitted and no replace
            // group is opened.
            if (state.isStartupReady) {
                val data = state.updateData
                if (data is UpdateData.Required) {
                    // Each data variant has its own replace-group key, so switching between
                    // Required, Available and None replaces the content instead of updating it in
                    // place. Every branch must close its group with end(false) before it leaves.
                    composer.startReplaceGroup(453086146)

                    // === UpdateRequiredScreen ===
                    val message = data.message
                    // The remembered store callback is rebuilt when either action or the data
                    // instance changes, so it closes over the current pair. Composer.Empty marks
                    // the first composition, when the slot holds nothing yet.
                    val invalid = composer.changed(action) or composer.changedInstance(data)
                    var onOpenStore = composer.rememberedValue()
                    if (invalid || onOpenStore === Composer.Empty) {
                        onOpenStore = StartScreenLambda2(action, data, 0)
                        composer.updateRememberedValue(onOpenStore)
                    }
                    // fillMaxSize comes before innerPadding in the chain, so the screen takes the
                    // whole area and then insets its content by the scaffold padding.
                    composer.compose(0) {
                        UpdateRequiredScreen(
                            OffsetKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), innerPadding),
                            message,
                            onOpenStore as Function0<Unit>
                        )
                    }

                    composer.end(false)
                } else if (data is UpdateData.Available) {
                    composer.startReplaceGroup(453520456)
                    // The nav graph is composed first and the dialog after it, so the dialog
                    // appears over navigation content that stays in place.
                    composer.compose(0) {
                        VpnnNavGraph(navController, startDestination, OffsetKt.padding(Modifier.Companion, innerPadding))
                    }

                    val message = data.message
                    val actionChanged = composer.changed(action)
                    // onDismiss (later) depends only on action, while onOpenStore also depends on
                    // data, so each has its own invalidation check. The two rememberedValue calls read
                    // consecutive slots, so their order must stay fixed.
                    var onDismiss = composer.rememberedValue()
                    if (actionChanged || onDismiss === Composer.Empty) {
                        onDismiss = `NoticeScreenKt$$ExternalSyntheticLambda0`(8, action as Function1<Any?, Any?>)
                        composer.updateRememberedValue(onDismiss)
                    }
                    val invalid = composer.changed(action) or composer.changedInstance(data)
                    var onOpenStore = composer.rememberedValue()
                    if (invalid || onOpenStore === Composer.Empty) {
                        onOpenStore = StartScreenLambda2(action, data, 1)
                        composer.updateRememberedValue(onOpenStore)
                    }
                    composer.compose(0) {
                        UpdateAvailableDialog(message, onDismiss as Function0<Unit>, onOpenStore as Function0<Unit>)
                    }

                    composer.end(false)
                } else if (data is UpdateData.None) {
                    composer.startReplaceGroup(454118105)

                    composer.compose(0) {
                        VpnnNavGraph(navController, startDestination, OffsetKt.padding(Modifier.Companion, innerPadding))
                    }

                    composer.end(false)
                } else {
                    // Any UpdateData subtype other than the three handled opens and closes an
                    // empty group and then throws NoWhenBranchMatchedException, which aborts
                    // composition.
                    composer.startReplaceGroup(2092824429)
                    composer.end(false)
                    throw NoWhenBranchMatchedException()
                }
            }
        } else {
            // Keeps the content emitted for this group last time, without running the body.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Picks content by the ordinal of connectionState, not by constant name. Reordering the enum
     * therefore changes which screen appears, and any ordinal above 2 throws
     * NoWhenBranchMatchedException.
     */
    private fun peremenContent(
        state: PeremenMainScreenState,
        action: Function1<Any?, Unit>,
        textFieldFocusRequester: FocusRequester,
        innerPadding: PaddingValues,
        composer: GapComposer,
        changed: Int
    ): Unit? {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            // Порядковые номера ConnectionState: 1 — отдельное состояние, 0 и 2 — основной экран
            when (state.connectionState.ordinal) {
                1 -> {
                    composer.startReplaceGroup(369183300)
                    // dirty and 0xe passes on only innerPadding's three flag bits, which sit in
                    // the first-parameter position expected by ToggleMainState.
                    composer.compose(dirty and 0xe) { ToggleMainState(innerPadding) }
                    composer.end(false)
                }

                0, 2 -> {
                    composer.startReplaceGroup(369186645)
                    // Shifting by 9 moves innerPadding's bits 1 to 3 up to bits 10 to 12, the slot
                    // of the fourth parameter. For example, dirty=4 becomes 2048, and and 0x1c00
                    // keeps it as 2048.
                    composer.compose((dirty shl 9) and 0x1c00) {
                        PeremenMainConnectionContent(state, action, textFieldFocusRequester, innerPadding)
                    }
                    composer.end(false)
                }

                else -> {
                    composer.startReplaceGroup(369181447)
                    composer.end(false)
                    throw NoWhenBranchMatchedException()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }

        return Unit
    }

    /**
     * Draws SotkaMainContent whenever the body runs, with padding applied before fillMaxSize. It
     * passes a fixed flags value of 48 instead of the computed dirty, so innerPadding's change
     * state is not forwarded.
     */
    private fun sotkaContent(
        state: CommonMainState,
        introTextFieldFocusRequester: FocusRequester,
        action: Function1<Any?, Unit>,
        innerPadding: PaddingValues,
        composer: GapComposer,
        changed: Int
    ): Unit? {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            composer.compose(48) {
                SotkaMainContent(
                    state,
                    introTextFieldFocusRequester,
                    action,
                    SizeKt.fillMaxSize(OffsetKt.padding(Modifier.Companion, innerPadding), 1.0f)
                )
            }
        } else {
            composer.skipToGroupEnd()
        }

        return Unit
    }

    /**
     * Ordinal 1 shows loading dots centred in a box that fills the padded area. Ordinals 0 and 2
     * build a top-start box with a background image, chosen by connection and orientation, and lay
     * the main content over it. Each box node opened by startReusableNode must be closed by
     * end(true) before the replace group's end(false).
     */
    private fun vpnekoContent(
        state: VPNekoMainScreenState,
        action: Function1<Any?, Unit>,
        textFieldFocusRequester: FocusRequester,
        innerPadding: PaddingValues,
        composer: GapComposer,
        changed: Int
    ): Unit? {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            // Порядковые номера ConnectionState: 1 — загрузка, 0 и 2 — основной экран
            when (state.connectionState.ordinal) {
                1 -> {
                    composer.startReplaceGroup(-1218457230)

                    // === Плейсхолдер во время загрузки ===
                    val modifier = OffsetKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), innerPadding)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    // The box node is created on first insertion and reused afterwards. Its
                    // measure policy, composition locals, key hash and modifier are written
                    // through Updater, which applies only values that differ from the stored ones.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    HeaderKt.VPNekoLoadingDots(0, composer)
                    composer.end(true)

                    composer.end(false)
                }

                0, 2 -> {
                    composer.startReplaceGroup(-1218069792)

                    // Orientation is read from LocalConfiguration, so rotating the device
                    // recomposes this branch and switches both the background image and
                    // MainContent's landscape flag.
                    val isLandscape =
                        (composer.consume(LocalConfiguration) as Configuration)
                            .orientation == Configuration.ORIENTATION_LANDSCAPE

                    val modifier = SizeKt.fillMaxSize(OffsetKt.padding(Modifier.Companion, innerPadding), 1.0f)
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)

                    // === Фоновое изображение ===
                    val bgRes = when (state.connectionState) {
                        // Only CONNECTED selects the vpn_on images, and every other state reaching
                        // this branch uses the vpn_off ones. For example, CONNECTED in landscape
                        // gives bg_main_vpn_on_landscape.
                        ConnectionState.CONNECTED -> when {
                            isLandscape -> R.drawable.bg_main_vpn_on_landscape
                            else -> R.drawable.bg_main_vpn_on
                        }

                        else -> when {
                            isLandscape -> R.drawable.bg_main_vpn_off_landscape
                            else -> R.drawable.bg_main_vpn_off
                        }
                    }

                    // The image fills the width minus its padding, is aligned to the top centre of
                    // the box and scales with Fit, so it keeps its aspect ratio. It has no content
                    // description.
                    ImageKt.Image(
                        Trace.painterResource(bgRes, composer, 0),
                        null,
                        with(BoxScopeInstance) {
                            // The arguments are start, top, end and bottom, followed by a mask of
                            // arguments left at their default. Mask 8 marks the fourth one
                            // (bottom), giving 16 dp at the sides, 24 dp at the top and the
                            // default at the bottom.
                            OffsetKt.`padding_qDBjuR0$default`(
                                SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
                                16.0f,
                                24.0f,
                                16.0f,
                                0.0f,
                                8
                            ).align(Alignment.Companion.TopCenter)
                        },
                        null,
                        ContentScale.Companion.Fit,
                        0.0f,
                        null,
                        composer,
                        24632,
                        104
                    )

                    // The add button is shown only while subscriptionStatus is EXPIRED.
                    val isVisibleAddButon =
                        state.subscriptionStatus == VPNekoMainScreenState.SubscriptionStatus.EXPIRED
                    val actionChanged = composer.changed(action)
                    var onConnectClick = composer.rememberedValue()
                    if (actionChanged || onConnectClick === Composer.Empty) {
                        onConnectClick = VPNekoMainScreenActions(11, action as (Any) -> Unit)
                        composer.updateRememberedValue(onConnectClick)
                    }
                    composer.compose(0) {
                        VPNekoMainContent(
                            textFieldFocusRequester,
                            onConnectClick as Function0<Unit>,
                            state.connectionState,
                            state.isConnectButtonEnabled,
                            isVisibleAddButon,
                            isLandscape
                        )
                    }

                    // end(true) closes the box node and end(false) then closes the replace group;
                    // swapping them would unbalance the composition's group structure.
                    composer.end(true)

                    composer.end(false)
                }

                else -> {
                    composer.startReplaceGroup(-39305739)
                    composer.end(false)
                    throw NoWhenBranchMatchedException()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }

        return Unit
    }

    /**
     * Skipped only when changed and 0x11 equals 16; for example changed=16 can skip, while
     * changed=0 draws SubscriptionExpiredContent.
     */
    private fun subscriptionExpiredContent(
        onComplete: Function0<Unit>,
        onGoToRcl: Function0<Unit>,
        onNoWithPush: Function0<Unit>,
        columnScope: ColumnScope,
        composer: GapComposer,
        changed: Int
    ): Unit? {
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            composer.compose(0) { SubscriptionExpiredContent(onComplete, onGoToRcl, onNoWithPush) }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Hosts one main WebView plus any popup WebViews the page opens, stacked in a top-start box,
     * with a centred spinner drawn last while isLoading is true. The WebView callbacks add popups
     * to and remove them from the caller's snapshot list, and the loop below recomposes to match
     * that list.
     */
    private fun webViewContent(
        url: String,
        webViews: SnapshotStateList<WebView>,
        isLoading: MutableState<Boolean>,
        innerPadding: PaddingValues,
        composer: GapComposer,
        changed: Int
    ): Unit? {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val modifier = OffsetKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), innerPadding)
            val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Companion.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)

            // === WebView (основной и возможные дочерние) ===
            val factoryChanged = composer.changed(url)
            // The factory is stored per url and rebuilt only when url changes.
            var factory = composer.rememberedValue()
            if (factoryChanged || factory === Composer.Empty) {
                // JavaScript, DOM storage, multiple windows and automatic window opening are all
                // enabled, so window.open from the page goes to onCreateWindow below instead of
                // loading in place.
                factory = { context: Context ->
                    WebView(context).apply {
                        // Базовые настройки
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        settings.setSupportMultipleWindows(true)
                        settings.javaScriptCanOpenWindowsAutomatically = true
                        settings.setSupportZoom(false) // Опционально

                        // Куки — обязательно для логина
                        CookieManager.getInstance().setAcceptCookie(true)

                        // === WebViewClient (переход по ссылкам) ===
                        val pageClient = object : WebViewClient() {

                            override fun onPageStarted(
                                view: WebView?,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                isLoading.value = true
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)

                                isLoading.value = false
                            }

                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean = false // Разрешаем навигацию внутри WebView
                        }
                        // The same client instance is later given to every popup, so all views
                        // drive one isLoading flag: a page finishing in any view clears the
                        // spinner, even if another view is still loading.
                        webViewClient = pageClient

                        // === WebChromeClient (создание дочерних окон) ===
                        webChromeClient = object : WebChromeClient() {
                            // Builds a popup WebView with the same settings and adds it to
                            // webViews so that the box draws it over the main view. It then hands
                            // the popup to the requesting page through the WebViewTransport
                            // carried by resultMsg and sends the message. Returning true reports
                            // that the window was created.
                            override fun onCreateWindow(
                                view: WebView?,
                                isDialog: Boolean,
                                isUserGesture: Boolean,
                                resultMsg: Message?
                            ): Boolean {
                                val newWebView = WebView(context).apply {
                                    settings.javaScriptEnabled = true
                                    settings.domStorageEnabled = true
                                    settings.setSupportMultipleWindows(true)
                                    settings.javaScriptCanOpenWindowsAutomatically = true

                                    // Наследуем WebViewClient
                                    webViewClient = pageClient

                                    // AutoClose при закрытии
                                    webChromeClient = object : WebChromeClient() {
                                        // When the popup page calls window.close, the view is
                                        // removed from the list, which drops its AndroidView on
                                        // the next recomposition, and is then destroyed.
                                        override fun onCloseWindow(window: WebView?) {
                                            webViews.remove(this@apply)
                                            destroy()
                                        }
                                    }
                                }

                                // Adding to the snapshot list triggers recomposition of this box,
                                // which gives the new view its own AndroidView.
                                webViews.add(newWebView)

                                (resultMsg?.obj as? WebView.WebViewTransport)?.webView =
                                    newWebView
                                resultMsg?.sendToTarget()

                                return true
                            }
                        }
                        loadUrl(url)
                    }
                }
                composer.updateRememberedValue(factory)
            }
            val updateChanged = composer.changed(url)
            var update = composer.rememberedValue()
            // The update step does nothing and is kept under the same url key; the factory and the
            // WebView callbacks alone set each view's state.
            if (updateChanged || update === Composer.Empty) {
                update = { _: WebView ->
                    // Пусто
                }
                composer.updateRememberedValue(update)
            }
            composer.compose(0) {
                AndroidView(factory as Function1<Context, WebView>, update = update as Function1<WebView, Unit>)
            }

            // A replace group wraps the loop because the number of popups varies. Each popup's
            // factory returns the existing WebView and is remembered per instance, so a child
            // stays bound to the same view while it remains in the list.
            composer.startReplaceGroup(-849907160)
            for (childView in webViews) {
                // Keyed on the view, so a popup that closes takes its own slot and node with it.
                composer.startMovableGroup(-849907161, childView)
                val viewChanged = composer.changedInstance(childView)
                var childFactory = composer.rememberedValue()
                if (viewChanged || childFactory === Composer.Empty) {
                    childFactory = { _: Context -> childView }
                    composer.updateRememberedValue(childFactory)
                }
                composer.compose(48) {
                    AndroidView(childFactory as Function1<Context, WebView>, SizeKt.fillMaxSize(Modifier.Companion, 1.0f))
                }
                composer.endMovableGroup()
            }
            composer.end(false)

            // The spinner and the empty branch use different group keys, so toggling isLoading
            // swaps one group for the other. The spinner is aligned to the box centre.
            if (isLoading.value) {
                composer.startReplaceGroup(-577118077)

                composer.compose(0) {
                    CircularProgressIndicator(with(BoxScopeInstance) { Modifier.align(Alignment.Companion.Center) })
                }

                composer.end(false)
            } else {
                composer.startReplaceGroup(-577020055)
                composer.end(false)
            }

            // Closes the box node opened by startReusableNode at the top of this method.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }

        return Unit
    }
}
