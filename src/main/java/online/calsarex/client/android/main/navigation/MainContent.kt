/*
 * Renders one of three main screens for a navigation destination, chosen by the screen number
 * fixed at construction. Each branch gets its view model from Koin, scoped to the current
 * ViewModelStoreOwner. It collects the view model's navigation commands, UI state and events as
 * lifecycle-aware Compose state and passes state and event to the matching screen, with the view
 * model's onAction as the callback. Navigation commands are relayed through handleNavCommand
 * to the WriterJob given to the constructor.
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
import online.calsarex.client.android.main.nazarlink.NazarlinkMainScreen
import online.calsarex.client.android.main.peremen.PeremenMainScreen
import online.calsarex.client.android.main.peremen.PeremenMainScreenState
import online.calsarex.client.android.main.peremen.PeremenMainViewModel
import online.calsarex.client.android.main.vpneko.VPNekoMainScreen
import online.calsarex.client.android.main.vpneko.VPNekoMainScreenState
import online.calsarex.client.android.main.vpneko.VPNekoMainViewModel

import online.calsarex.client.android.uikit.compose.compose

import org.koin.compose.viewmodel.koinViewModel

class MainContent(
    private val job: WriterJob,
    private val screen: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /** The form the navigation graph's ComposableLambdaImpl calls: scope, entry, composer, changed flags. */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? =
        (composer as Composer).compose(changed as Int) { this(scope as AnimatedContentScope, entry as NavBackStackEntry) }

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // checkNotNull throws IllegalStateException with this message when no owner is provided.
        // The owner's store keeps the view model across recompositions.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // 0 selects Peremen and 1 selects Nazarlink. Any other value, including negatives, falls
        // through to VPNeko.
        when (screen) {
            0 -> {
                val viewModel = koinViewModel<PeremenMainViewModel>(viewModelStoreOwner = viewModelStoreOwner)
                // collectAsStateWithLifecycle only collects while the lifecycle is at least
                // STARTED, so commands emitted while stopped are seen only as the latest value on
                // resume.
                val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                // Forward every new navigation command to the navigation job
                LaunchedEffect(navCommand) { job.handleCommand(navCommand) }
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // Event.None is the value before the first emission, so the screen always receives
                // an event.
                val event by viewModel.events.collectAsStateWithLifecycle(Event.None)
                PeremenMainScreen(uiState as PeremenMainScreenState, event, viewModel::onAction)
            }

            // Unlike the other branches, Nazarlink uses the shared CommonMainViewModel rather than
            // its own view model type.
            1 -> {
                val viewModel = koinViewModel<CommonMainViewModel>(viewModelStoreOwner = viewModelStoreOwner)
                val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                LaunchedEffect(navCommand) { job.handleCommand(navCommand) }
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val event by viewModel.events.collectAsStateWithLifecycle(Event.None)
                NazarlinkMainScreen(uiState as CommonMainState, event, viewModel::onAction)
            }

            else -> {
                val viewModel = koinViewModel<VPNekoMainViewModel>(viewModelStoreOwner = viewModelStoreOwner)
                val navCommand by viewModel.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
                // LaunchedEffect is keyed on navCommand: it restarts only when the collected
                // command changes, and an equal value does not re-run it.
                LaunchedEffect(navCommand) { job.handleCommand(navCommand) }
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val event by viewModel.events.collectAsStateWithLifecycle(Event.None)
                VPNekoMainScreen(uiState as VPNekoMainScreenState, event, viewModel::onAction)
            }
        }
    }
}
