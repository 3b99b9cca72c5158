@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
/*
 * Builds the composable body of a support route. It resolves the route's view model through Koin
 * from the entry's ViewModelStoreOwner and collects the view model's navigation commands. It then
 * starts a LaunchedEffect with that command and collects the UI state. Finally it passes the state
 * and an onAction callback to the screen. The effect object and the callback are cached in
 * composer slots and rebuilt only when their inputs change. The writerJob from the constructor
 * goes into every effect. The result is Unit when a screen was drawn; without an owner it throws
 * IllegalStateException.
 */
package online.calsarex.client.android.support.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.composeValue
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import online.calsarex.client.android.navigation.WriterJob
import kotlin.reflect.KFunction
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import online.calsarex.client.android.support.presentation.support.CommonSupportScreenState
import online.calsarex.client.android.support.presentation.support.CommonSupportVM
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleScreenState
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleVM
import org.koin.compose.currentKoinScope
import org.koin.core.scope.Scope
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleScreen
import org.koin.viewmodel.defaultExtras
import kotlinx.coroutines.flow.StateFlow
import org.koin.viewmodel.resolveViewModel
import vpn.log.CommonFaqScreen
import vpn.uikit.view.CommonSupportScreen
import vpn.uikit.view.CommonTVSupportScreen

/**
 * Content of the support destinations; [classId] selects the screen that is shown.
 */
class SupportContent(
    val writerJob: WriterJob,
    val classId: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * All four arguments arrive untyped and are cast on entry, so other types fail with
     * ClassCastException. classId 0 shows the FAQ, 1 the upsale and 2 the support screen. Any
     * other value, negative or above 2 included, falls through to the TV support screen.
     */
    override fun invoke(animatedScope: Any?, backStackEntry: Any?, composerArg: Any?, changed: Any?): Any? {
        // What invoke returns once a screen is composed.
        val unit: Unit? = Unit
        // Sentinel that rememberedValue yields for a slot never written, used below to detect
        // first composition.
        val empty = Composer.Empty
        // Copied once so every effect built in this call captures the same job instance.
        val job = writerJob
        when (classId) {
            0 -> {
                val impl = animatedScope as AnimatedContentScope
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                changed as Int
                // A null owner leads to the else branch below.
                val owner: ViewModelStoreOwner? = composer.composeValue { LocalViewModelStoreOwner.current }
                if (owner != null) {
                    val extras: CreationExtras = defaultExtras(owner)
                    val scope: Scope = composer.composeValue { currentKoinScope() }
                    // Resolving against owner.viewModelStore means recompositions get the same
                    // CommonFaqVM while that store lives, not a new instance each time.
                    val vm = resolveViewModel(CommonFaqVM::class, owner.viewModelStore, null, extras, null, scope, null) as CommonFaqVM
                    // Reading state.value during composition subscribes this body, so each new nav
                    // command triggers a recomposition.
                    val state = composer.composeValue { (vm.routeNavigator.navCommandFlow as StateFlow<Any?>).collectAsStateWithLifecycle() }
                    val navCommand = state.value as NavCommand?
                    val navChanged = composer.changedInstance(job) or composer.changed(state)
                    // Composer slots are positional: this read and the later one for onAction must
                    // keep this order on every recomposition, or each would receive the other's
                    // cached object.
                    var effect = composer.rememberedValue()
                    // Rebuilds the effect on first composition or when the job or the state object
                    // changes; otherwise the cached effect is reused.
                    if (navChanged || effect == empty) {
                        effect = SupportNavEffect(job, state, null, 0)
                        composer.updateRememberedValue(effect)
                    }
                    // navCommand is passed with the effect; the effect's last constructor argument
                    // equals this branch's classId in all four branches.
                    Updater.LaunchedEffect(composer, navCommand, effect as Function2<Any?, Any?, Any?>)
                    // The cast assumes uiState holds a CommonFaqScreenState; anything else throws
                    // here.
                    val screenState =
                        composer.composeValue { (vm.uiState as StateFlow<Any?>).collectAsStateWithLifecycle() }.value as CommonFaqScreenState
                    // Rebuilt only when a different vm instance arrives, so the screen gets the
                    // same callback object across recompositions.
                    val vmChanged = composer.changedInstance(vm)
                    var onAction = composer.rememberedValue()
                    if (vmChanged || onAction == empty) {
                        // Built from vm, its class, the method name onAction and its JVM
                        // signature, whose parameter type is SupportAction.
                        val reference = SupportOnAction(
                            1, vm, CommonFaqVM::class.java, "onAction",
                            "onAction(Lonline/calsarex/client/android/support/SupportAction;)V", 0, 26,
                        )
                        composer.updateRememberedValue(reference)
                        onAction = reference
                    }
                    // The double cast turns the cached reference into a one-argument callback for
                    // the screen.
                    composer.compose(0) { CommonFaqScreen(screenState, (onAction as KFunction<*>) as Function1<Any?, Unit>) }
                } else {
                    // Without an owner no view model can be resolved, so it throws with the message.
                    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                return unit
            }
            1 -> {
                val impl = animatedScope as AnimatedContentScope
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                changed as Int
                val owner: ViewModelStoreOwner? = composer.composeValue { LocalViewModelStoreOwner.current }
                if (owner != null) {
                    val extras: CreationExtras = defaultExtras(owner)
                    val scope: Scope = composer.composeValue { currentKoinScope() }
                    // Same flow as branch 0, but with SupportUpsaleVM and
                    // SupportUpsaleScreenState; its onAction takes SupportUpsaleAction instead of
                    // SupportAction.
                    val vm = resolveViewModel(SupportUpsaleVM::class, owner.viewModelStore, null, extras, null, scope, null) as SupportUpsaleVM
                    val state = composer.composeValue { (vm.routeNavigator.navCommandFlow as StateFlow<Any?>).collectAsStateWithLifecycle() }
                    val navCommand = state.value as NavCommand?
                    val navChanged = composer.changedInstance(job) or composer.changed(state)
                    var effect = composer.rememberedValue()
                    if (navChanged || effect == empty) {
                        effect = SupportNavEffect(job, state, null, 1)
                        composer.updateRememberedValue(effect)
                    }
                    Updater.LaunchedEffect(composer, navCommand, effect as Function2<Any?, Any?, Any?>)
                    val screenState =
                        composer.composeValue { (vm.uiState as StateFlow<Any?>).collectAsStateWithLifecycle() }.value as SupportUpsaleScreenState
                    val vmChanged = composer.changedInstance(vm)
                    var onAction = composer.rememberedValue()
                    if (vmChanged || onAction == empty) {
                        val reference = SupportOnAction(
                            1, vm, SupportUpsaleVM::class.java, "onAction",
                            "onAction(Lonline/calsarex/client/android/support/presentation/upsale/SupportUpsaleAction;)V",
                            0, 27,
                        )
                        composer.updateRememberedValue(reference)
                        onAction = reference
                    }
                    // Unlike the other branches, this screen is called through KoinJavaComponent
                    // and receives 8 rather than 0 as its last argument.
                    composer.compose(8) {
                        SupportUpsaleScreen(screenState, (onAction as KFunction<*>) as Function1<Any?, Unit>)
                    }
                } else {
                    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                return unit
            }
            2 -> {
                val impl = animatedScope as AnimatedContentScope
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                changed as Int
                val owner: ViewModelStoreOwner? = composer.composeValue { LocalViewModelStoreOwner.current }
                if (owner != null) {
                    val extras: CreationExtras = defaultExtras(owner)
                    val scope: Scope = composer.composeValue { currentKoinScope() }
                    // Branch 2 and the default branch both resolve CommonSupportVM the same way.
                    // They differ only in the effect's last argument and in the screen drawn.
                    val vm = resolveViewModel(CommonSupportVM::class, owner.viewModelStore, null, extras, null, scope, null) as CommonSupportVM
                    val state = composer.composeValue { (vm.routeNavigator.navCommandFlow as StateFlow<Any?>).collectAsStateWithLifecycle() }
                    val navCommand = state.value as NavCommand?
                    val navChanged = composer.changedInstance(job) or composer.changed(state)
                    var effect = composer.rememberedValue()
                    if (navChanged || effect == empty) {
                        effect = SupportNavEffect(job, state, null, 2)
                        composer.updateRememberedValue(effect)
                    }
                    Updater.LaunchedEffect(composer, navCommand, effect as Function2<Any?, Any?, Any?>)
                    val screenState =
                        composer.composeValue { (vm.uiState as StateFlow<Any?>).collectAsStateWithLifecycle() }.value as CommonSupportScreenState
                    val vmChanged = composer.changedInstance(vm)
                    var onAction = composer.rememberedValue()
                    if (vmChanged || onAction == empty) {
                        val reference = SupportOnAction(
                            1, vm, CommonSupportVM::class.java, "onAction",
                            "onAction(Lonline/calsarex/client/android/support/SupportAction;)V", 0, 28,
                        )
                        composer.updateRememberedValue(reference)
                        onAction = reference
                    }
                    // Phone layout; the default branch draws CommonTVSupportScreen with the same
                    // kind of state and callback.
                    composer.compose(0) { CommonSupportScreen(screenState, (onAction as KFunction<*>) as Function1<Any?, Unit>) }
                } else {
                    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                return unit
            }
            else -> {
                val impl = animatedScope as AnimatedContentScope
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                changed as Int
                val owner: ViewModelStoreOwner? = composer.composeValue { LocalViewModelStoreOwner.current }
                if (owner != null) {
                    val extras: CreationExtras = defaultExtras(owner)
                    val scope: Scope = composer.composeValue { currentKoinScope() }
                    // Reached for classId 3 and for every value not matched above, since the when
                    // has no other guard.
                    val vm = resolveViewModel(CommonSupportVM::class, owner.viewModelStore, null, extras, null, scope, null) as CommonSupportVM
                    val state = composer.composeValue { (vm.routeNavigator.navCommandFlow as StateFlow<Any?>).collectAsStateWithLifecycle() }
                    val navCommand = state.value as NavCommand?
                    val navChanged = composer.changedInstance(job) or composer.changed(state)
                    var effect = composer.rememberedValue()
                    if (navChanged || effect == empty) {
                        effect = SupportNavEffect(job, state, null, 3)
                        composer.updateRememberedValue(effect)
                    }
                    Updater.LaunchedEffect(composer, navCommand, effect as Function2<Any?, Any?, Any?>)
                    val screenState =
                        composer.composeValue { (vm.uiState as StateFlow<Any?>).collectAsStateWithLifecycle() }.value as CommonSupportScreenState
                    val vmChanged = composer.changedInstance(vm)
                    var onAction = composer.rememberedValue()
                    if (vmChanged || onAction == empty) {
                        val reference = SupportOnAction(
                            1, vm, CommonSupportVM::class.java, "onAction",
                            "onAction(Lonline/calsarex/client/android/support/SupportAction;)V", 0, 29,
                        )
                        composer.updateRememberedValue(reference)
                        onAction = reference
                    }
                    // Gets the same CommonSupportScreenState type and callback shape as the phone
                    // screen in branch 2.
                    composer.compose(0) { CommonTVSupportScreen(screenState, (onAction as KFunction<*>) as Function1<Any?, Unit>) }
                } else {
                    // Same missing-owner path as the other branches: it throws.
                    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                return unit
            }
        }
    }
}
