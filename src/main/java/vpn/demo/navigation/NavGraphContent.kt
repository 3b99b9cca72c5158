/*
 * Content of the navigation destinations that NavGraphAction registers with a plain handler,
 * chosen by classId: 0 the demo screen, 4 the notice page, 5 the profile screen. Each resolves its
 * view model from Koin for the entry, hands every new navigation command to the handler and shows
 * the screen with the collected state.
 */
package vpn.demo.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import awg.uikit.view.DataStoreImplDataLambda3
import awg.feature.notice.domain.NoticePage
import awg.feature.notice.navigation.NoticeDestination
import awg.feature.notice.presentation.NoticeScreen
import awg.feature.notice.presentation.NoticeViewModel
import online.calsarex.client.android.profile.presentation.profile.CommonProfileScreen
import online.calsarex.client.android.profile.presentation.profile.CommonProfileVM
import online.calsarex.client.android.profile.navigation.ProfileNavigator
import online.calsarex.client.android.uikit.compose.compose
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.parametersOf
import vpn.base.navigation.VpnnNavigationCommandHandler
import vpn.demo.presentation.DemoEvent
import vpn.demo.presentation.DemoScreen
import vpn.demo.presentation.DemoViewModel

class NavGraphContent(
    private val classId: Int,
    private val handler: Any,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /** The form the navigation graph's composable lambda calls: scope, entry, composer, changed flags. */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? =
        (composer as Composer).compose(changed as Int) { this(entry as NavBackStackEntry) }

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        when (classId) {
            0 -> {
                val handler = handler as VpnnNavigationCommandHandler
                val vm = koinViewModel<DemoViewModel>()
                val command by vm.navigationFlow.collectAsStateWithLifecycle()
                LaunchedEffect(command) { command?.let(handler::handleCommand) }
                val state by vm.uiStateFlow.collectAsStateWithLifecycle()
                val event by vm.events.collectAsStateWithLifecycle(DemoEvent.None)
                DemoScreen(state, event, vm::onAction)
            }

            4 -> {
                val handler = handler as VpnnNavigationCommandHandler
                // The page to show comes from the route.
                val route = entry.toRoute<NoticeDestination>()
                val vm = koinViewModel<NoticeViewModel> {
                    parametersOf(NoticePage(route.pageUrl, route.source, route.channel, route.id))
                }
                val command by vm.navigationFlow.collectAsStateWithLifecycle()
                LaunchedEffect(command) { command?.let(handler::handleCommand) }
                val state by vm.uiStateFlow.collectAsStateWithLifecycle()
                NoticeScreen(state, vm::onAction)
            }

            else -> {
                val vm = koinViewModel<CommonProfileVM>()
                val command = ((handler as Pair<*, *>).second as ProfileNavigator).navCommandFlow.collectAsStateWithLifecycle()
                LaunchedEffect(command.value, DataStoreImplDataLambda3(handler, command, null, 16) as suspend CoroutineScope.() -> Unit)
                val state by vm.uiState.collectAsStateWithLifecycle()
                val event by vm.events.collectAsStateWithLifecycle()
                CommonProfileScreen(state, event, vm::onAction)
            }
        }
    }
}
