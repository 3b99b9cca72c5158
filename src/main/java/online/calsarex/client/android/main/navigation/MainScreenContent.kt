/*
 * Renders the main dashboard for a navigation destination, with the layout chosen by the
 * MainDashboard value fixed at construction. It always uses CommonMainViewModel from Koin, scoped
 * to the current ViewModelStoreOwner. The navigation commands, UI state and events are collected
 * once, before the layout is picked, so every layout receives the same state, event and onAction
 * callback. Navigation commands go to the constructor's WriterJob.
 */
package online.calsarex.client.android.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

import online.calsarex.client.android.navigation.WriterJob

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.main.presentation.screen.CommonMainScreen
import online.calsarex.client.android.main.presentation.screen.GolosMainScreen
import online.calsarex.client.android.main.presentation.screen.NaruzhuMainScreen
import online.calsarex.client.android.main.presentation.screen.SotkaMainScreen
import online.calsarex.client.android.main.presentation.screen.UboostScreen
import online.calsarex.client.android.navigation.MainDashboard

import online.calsarex.client.android.uikit.compose.compose

import org.koin.compose.viewmodel.koinViewModel

class MainScreenContent(
    private val job: WriterJob,
    private val dashboard: MainDashboard,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /** The form the navigation graph's ComposableLambdaImpl calls: scope, entry, composer, changed flags. */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? =
        (composer as Composer).compose(changed as Int) { this(scope as AnimatedContentScope, entry as NavBackStackEntry) }

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Throws IllegalStateException with this message if no owner is provided. The owner keeps
        // the view model across recompositions.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val viewModel = koinViewModel<CommonMainViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        val routeNavigator = viewModel.routeNavigator
        val events = viewModel.events
        val uiState = viewModel.uiState
        // The LaunchedEffect below is keyed on this value, so handleNavCommand runs again only
        // when a different command arrives.
        val navCommand by routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        // Forward every new navigation command to the navigation job
        LaunchedEffect(navCommand) { job.handleCommand(navCommand) }
        val state by uiState.collectAsStateWithLifecycle()
        // Until events emits, event is Event.None.
        val event by events.collectAsStateWithLifecycle(Event.None)
        // The dashboard variant picks the main screen layout
        when (dashboard.ordinal) {

            // The mapping uses enum declaration order. Reordering or inserting MainDashboard
            // entries changes which screen each value shows; for example, the first entry shows
            // SotkaMainScreen.
            0 -> {
                SotkaMainScreen(state as CommonMainState, event, viewModel::onAction, null)
            }

            1 -> {
                UboostScreen(state as CommonMainState, event, viewModel::onAction, null)
            }

            2 -> {
                GolosMainScreen(state as CommonMainState, event, viewModel::onAction, null)
            }

            3 -> {
                NaruzhuMainScreen(state as CommonMainState, event, viewModel::onAction, null)
            }

            else -> {
                // An ordinal of 4 or higher shows CommonMainScreen. Every layout gets null as its
                // last argument.
                CommonMainScreen(state as CommonMainState, event, viewModel::onAction, null)
            }
        }
    }
}
