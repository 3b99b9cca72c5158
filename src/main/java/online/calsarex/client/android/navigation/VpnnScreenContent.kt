@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

/*
 * Renders one of nine navigation destinations, chosen by classId, when the navigation host calls
 * it with the animated content scope, the back-stack entry, the composer and the change flags.
 * Each branch keeps its navController-bound callbacks in composer slots. It rebuilds them only on
 * first composition or when navController is a different instance, so recomposition reuses the
 * same callback objects. Branches 2, 5 and the default get a Koin view model from the
 * ViewModelStoreOwner found for the entry. Branch 2 and the default also collect navigation
 * commands and replay them through a LaunchedEffect. Every branch returns Unit; view-model
 * branches throw IllegalStateException when no owner is found.
 */
package online.calsarex.client.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import online.calsarex.client.android.main.navigation.MainGraphLambda
import online.calsarex.client.android.main.peremen.PeremenMainViewModel
import online.calsarex.client.android.managerouting.ManageRoutingScreen
import online.calsarex.client.android.managerouting.ManageRoutingState
import online.calsarex.client.android.managerouting.ManageRoutingViewModel
import online.calsarex.client.android.profile.presentation.settings.SettingsScreen
import online.calsarex.client.android.profile.presentation.settings.SettingsScreenState
import online.calsarex.client.android.profile.presentation.settings.SettingsViewModel
import online.calsarex.client.android.uikit.compose.Updater
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.composeValue
import online.calsarex.client.android.update.presentation.UpdateScreen
import org.koin.compose.currentKoinScope
import org.koin.java.KoinJavaComponent
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import vpn.base.navigation.VpnnNavigationCommand
import vpn.base.navigation.VpnnNavigator

// Composable destination bodies of the navigation graph, selected by classId.
class VpnnScreenContent(
    val navController: NavHostController,
    val classId: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The changed argument is never read. contentScope and backStackEntry are cast only in the
     * branches that use them, so passing other types fails there with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(contentScope: Any?, backStackEntry: Any?, composerArg: Any?, changed: Any?): Any? {
        // Set by a view-model branch once it has drawn its screen.
        var result: Unit? = null
        // Composer.Empty marks a slot that has never been written, so an identity check against it
        // is how every branch detects first composition.
        val policy = Composer.Empty
        return when (classId) {
            0 -> {
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                // toRoute decodes the entry's arguments into an AppUpdateDestination, and only
                // updateLink is used from it.
                val updateLink = entry.toRoute<AppUpdateDestination>().updateLink
                val changedInstance = composer.changedInstance(navController)
                // rememberedValue reads the next slot in call order, so the number and order of
                // remember steps must stay the same on every recomposition, or later slots would
                // hand back the wrong objects.
                var callback = composer.rememberedValue()
                // changedInstance compares by identity, so a new NavHostController rebuilds the
                // callback even if it is equal to the old one.
                if (changedInstance || callback === policy) {
                    callback = NavControllerExternalSyntheticLambda0(navController, 14)
                    composer.updateRememberedValue(callback)
                }
                // UpdateScreen gets the decoded link and the remembered callback, with no modifier.
                composer.compose(0) { UpdateScreen(null, updateLink, callback as Function0<Unit>) }
                Unit
            }
            1 -> {
                val composer = composerArg as GapComposer
                val changedInstance = composer.changedInstance(navController)
                var callback = composer.rememberedValue()
                if (changedInstance || callback === policy) {
                    callback = NavControllerExternalSyntheticLambda0(navController, 11)
                    composer.updateRememberedValue(callback)
                }
                // The single callback is the screen's only way back into navigation; 0 is passed
                // as its change flags.
                composer.compose(0) { PeremenPremiumAppliedNotificationScreen(callback as Function0<Unit>) }
                Unit
            }
            2 -> {
                // Branches 2, 5 and the default need the content scope and the entry to find a
                // ViewModelStoreOwner.
                val impl = contentScope as AnimatedContentScope
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                // The ViewModelStoreOwner for this entry, or null when none is available; the null
                // case goes to the else branch.
                val owner: ViewModelStoreOwner? = composer.composeValue { LocalViewModelStoreOwner.current }
                if (owner != null) {
                    val extras = defaultExtras(owner)
                    val scope = composer.composeValue { currentKoinScope() }
                    // The view model is looked up in, or created into, the owner's viewModelStore
                    // through the current Koin scope, so it lives as long as that owner and
                    // survives recomposition.
                    val model = resolveViewModel(ManageRoutingViewModel::class, owner.viewModelStore, null, extras, null, scope, null) as ManageRoutingViewModel
                    // Collecting with lifecycle awareness makes a new navigation command trigger
                    // recomposition only while the lifecycle is active.
                    val state = composer.composeValue { model.navigationFlow.collectAsStateWithLifecycle() }
                    // inject returns a lazy handle, which is passed to the effect without being
                    // resolved here.
                    val navigator = KoinJavaComponent.inject<VpnnNavigator>(VpnnNavigator::class.java)
                    val command = state.value as VpnnNavigationCommand?
                    val changedAny = composer.changedInstance(navController) or composer.changedInstance(navigator) or
                        composer.changed(state)
                    var navigationEffect = composer.rememberedValue()
                    if (changedAny || navigationEffect === policy) {
                        val effect = MainGraphLambda(navController, navigator, state, null, 0)
                        composer.updateRememberedValue(effect)
                        navigationEffect = effect
                    }
                    // LaunchedEffect is keyed on the current command. A new, unequal command
                    // cancels the running effect and starts it again, while an equal command
                    // leaves it running. For example, emitting the same command twice in a row
                    // runs the effect only once.
                    Updater.LaunchedEffect(composer, command, navigationEffect as Function2<Any?, Any?, Any?>)
                    // The cast requires uiStateFlow to hold a ManageRoutingState; the screen
                    // recomposes with each new value.
                    val uiState = composer.composeValue { model.uiStateFlow.collectAsStateWithLifecycle() }.value as ManageRoutingState
                    val changedInstance = composer.changedInstance(model)
                    var onAction = composer.rememberedValue()
                    if (changedInstance || onAction === policy) {
                        // Wraps model.onAction as a function reference named by the class, method
                        // name and JVM signature strings. It is remembered by model identity, so
                        // the screen gets a stable callback for as long as the same view model is
                        // used.
                        val action = model::onAction
                        composer.updateRememberedValue(action)
                        onAction = action
                    }
                    composer.compose(0) { ManageRoutingScreen(uiState, onAction as Function1<Any?, Unit>) }
                    result = Unit
                } else {
                    // Reached only when no owner is found: no screen is drawn.
                    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                result
            }
            3 -> {
                val composer = composerArg as GapComposer
                val changedInstance = composer.changedInstance(navController)
                // The two callbacks take two separate slots read one after the other. Both are
                // keyed on the same navController, so both are rebuilt together, each with its own
                // code (4 and 5).
                var firstCallback = composer.rememberedValue()
                if (changedInstance || firstCallback === policy) {
                    firstCallback = NavControllerExternalSyntheticLambda0(navController, 4)
                    composer.updateRememberedValue(firstCallback)
                }
                val changedInstance1 = composer.changedInstance(navController)
                var secondCallback = composer.rememberedValue()
                if (changedInstance1 || secondCallback === policy) {
                    secondCallback = NavControllerExternalSyntheticLambda0(navController, 5)
                    composer.updateRememberedValue(secondCallback)
                }
                // The first remembered callback is passed first and the second is passed second,
                // keeping slot order and argument order the same.
                composer.compose(0) { PeremenPremiumAdScreen(firstCallback as Function0<Unit>, secondCallback as Function0<Unit>) }
                Unit
            }
            4 -> {
                val composer = composerArg as GapComposer
                val changedInstance = composer.changedInstance(navController)
                var firstCallback = composer.rememberedValue()
                if (changedInstance || firstCallback === policy) {
                    firstCallback = NavControllerExternalSyntheticLambda0(navController, 9)
                    composer.updateRememberedValue(firstCallback)
                }
                val changedInstance1 = composer.changedInstance(navController)
                var secondCallback = composer.rememberedValue()
                if (changedInstance1 || secondCallback === policy) {
                    secondCallback = NavControllerExternalSyntheticLambda0(navController, 10)
                    composer.updateRememberedValue(secondCallback)
                }
                // Same two-slot pattern as branch 3, using codes 9 and 10.
                composer.compose(0) { PeremenDailyLimitScreen(firstCallback as Function0<Unit>, secondCallback as Function0<Unit>) }
                Unit
            }
            5 -> {
                val impl = contentScope as AnimatedContentScope
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                val owner: ViewModelStoreOwner? = composer.composeValue { LocalViewModelStoreOwner.current }
                if (owner != null) {
                    val extras = defaultExtras(owner)
                    val scope = composer.composeValue { currentKoinScope() }
                    // Unlike branch 2, this branch collects no navigation flow or UI state; the
                    // view model is used only as the target of onAction.
                    val model = resolveViewModel(PeremenMainViewModel::class, owner.viewModelStore, null, extras, null, scope, null) as PeremenMainViewModel
                    val changedInstance = composer.changedInstance(navController)
                    // Three slots are read in order here: two navController callbacks and then the
                    // model's action, so changing model does not rebuild the navigation callbacks.
                    var firstCallback = composer.rememberedValue()
                    if (changedInstance || firstCallback === policy) {
                        firstCallback = NavControllerExternalSyntheticLambda0(navController, 7)
                        composer.updateRememberedValue(firstCallback)
                    }
                    val changedInstance1 = composer.changedInstance(navController)
                    var secondCallback = composer.rememberedValue()
                    if (changedInstance1 || secondCallback === policy) {
                        secondCallback = NavControllerExternalSyntheticLambda0(navController, 8)
                        composer.updateRememberedValue(secondCallback)
                    }
                    val changedInstance2 = composer.changedInstance(model)
                    var onAction = composer.rememberedValue()
                    if (changedInstance2 || onAction === policy) {
                        val action = model::onAction
                        composer.updateRememberedValue(action)
                        onAction = action
                    }
                    // The screen gets both navigation callbacks and the action handler; no state
                    // value is passed to it.
                    composer.compose(0) {
                        PeremenSubscriptionExpiredScreen(firstCallback as Function0<Unit>, secondCallback as Function0<Unit>,
                            onAction as Function1<Any?, Unit>)
                    }
                    result = Unit
                } else {
                    // Same null-owner handling as branch 2.
                    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                result
            }
            6 -> {
                val composer = composerArg as GapComposer
                val changedInstance = composer.changedInstance(navController)
                var callback = composer.rememberedValue()
                if (changedInstance || callback === policy) {
                    callback = NavControllerExternalSyntheticLambda0(navController, 6)
                    composer.updateRememberedValue(callback)
                }
                // Single-callback pattern like branch 1, using code 6.
                composer.compose(0) { VPNekoPremiumAppliedNotificationScreen(callback as Function0<Unit>) }
                Unit
            }
            7 -> {
                val composer = composerArg as GapComposer
                val changedInstance = composer.changedInstance(navController)
                var firstCallback = composer.rememberedValue()
                if (changedInstance || firstCallback === policy) {
                    firstCallback = NavControllerExternalSyntheticLambda0(navController, 2)
                    composer.updateRememberedValue(firstCallback)
                }
                val changedInstance1 = composer.changedInstance(navController)
                var secondCallback = composer.rememberedValue()
                if (changedInstance1 || secondCallback === policy) {
                    secondCallback = NavControllerExternalSyntheticLambda0(navController, 3)
                    composer.updateRememberedValue(secondCallback)
                }
                // Two-slot pattern like branch 3, using codes 2 and 3.
                composer.compose(0) { VPNekoPremiumAdScreen(firstCallback as Function0<Unit>, secondCallback as Function0<Unit>) }
                Unit
            }
            else -> {
                // Every classId outside 0 to 7, including negative values, draws the settings
                // destination.
                val impl = contentScope as AnimatedContentScope
                val entry = backStackEntry as NavBackStackEntry
                val composer = composerArg as GapComposer
                val owner: ViewModelStoreOwner? = composer.composeValue { LocalViewModelStoreOwner.current }
                if (owner != null) {
                    val extras = defaultExtras(owner)
                    val scope = composer.composeValue { currentKoinScope() }
                    val model = resolveViewModel(SettingsViewModel::class, owner.viewModelStore, null, extras, null, scope, null) as SettingsViewModel
                    val state = composer.composeValue { model.navigationFlow.collectAsStateWithLifecycle() }
                    val navigator = KoinJavaComponent.inject<VpnnNavigator>(VpnnNavigator::class.java)
                    val command = state.value as VpnnNavigationCommand?
                    val changedAny = composer.changedInstance(navController) or composer.changedInstance(navigator) or
                        composer.changed(state)
                    var navigationEffect = composer.rememberedValue()
                    if (changedAny || navigationEffect === policy) {
                        // Same command-replay setup as branch 2, but with 1 as the final argument
                        // of MainGraphLambda instead of 0.
                        val effect = MainGraphLambda(navController, navigator, state, null, 1)
                        composer.updateRememberedValue(effect)
                        navigationEffect = effect
                    }
                    // Keyed on the latest settings navigation command, so only a changed command
                    // relaunches the effect.
                    Updater.LaunchedEffect(composer, command, navigationEffect as Function2<Any?, Any?, Any?>)
                    val uiState = composer.composeValue { model.uiStateFlow.collectAsStateWithLifecycle() }.value as SettingsScreenState
                    // effect is passed on as it is and not collected here, so SettingsScreen
                    // consumes it itself.
                    val effect = model.effect
                    val changedInstance = composer.changedInstance(model)
                    var onAction = composer.rememberedValue()
                    if (changedInstance || onAction === policy) {
                        val action = model::onAction
                        composer.updateRememberedValue(action)
                        onAction = action
                    }
                    // Unlike the other branches, 8 is passed as the change flags.
                    composer.compose(8) { SettingsScreen(uiState, effect, onAction as Function1<Any?, Unit>) }
                    result = Unit
                } else {
                    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                result
            }
        }
    }
}
