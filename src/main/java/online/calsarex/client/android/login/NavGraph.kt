/*
 * Builds the login navigation graphs for each product and chooses the first login route. Each
 * builder registers type-safe Compose destinations that resolve a Koin view model, pass its
 * navigation commands to pair.handleCommand, and draw a product-specific screen from the view
 * model's UI state and, where the screen takes one, its event stream. startDestination picks
 * the start route from the TV check, a remote-config flag and the active product id. Navigation
 * only accepts that route as a start destination if the builder used for the graph registers it.
 * The Koin lookups at the top are lazy and shared by every function here.
 */
package online.calsarex.client.android.login

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.product.config.ProductId
import awg.share.product.config.ProductIdentity

import kotlinx.coroutines.flow.update

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.login.common.CommonEnterCodeVM
import online.calsarex.client.android.login.common.CommonEnterEmailVM
import online.calsarex.client.android.login.golos.GolosEnterCodeScreen
import online.calsarex.client.android.login.golos.GolosEnterEmailScreen
import online.calsarex.client.android.login.nazarlink.NazarlinkEnterCodeScreen
import online.calsarex.client.android.login.nazarlink.NazarlinkEnterEmailScreen
import online.calsarex.client.android.login.peremen.PeremenEnterCodeScreen
import online.calsarex.client.android.login.peremen.PeremenEnterEmailScreen
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeScreen
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeVM
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailScreen
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailVM
import online.calsarex.client.android.util.ContextUtils

import org.koin.compose.viewmodel.koinViewModel
import org.koin.java.KoinJavaComponent.inject

import vpn.base.navigation.VpnnDestinations

/**
 * Koin's inject returns a lazy delegate, so the lookup in the global Koin context happens on first
 * use rather than at class load. Koin must therefore be started before startDestination or
 * activeProductId runs.
 */
internal val ctxUtils by inject<ContextUtils>(ContextUtils::class.java)
private val productCapabilities by inject<ProductCapabilitiesImpl>(ProductCapabilitiesImpl::class.java)
private val activeProductConfigProvider by inject<ActiveProductConfigProvider>(
    ActiveProductConfigProvider::class.java
)

/**
 * Yields null when no product config is loaded or its identity is not ProductIdentity.Known.
 * startDestination then falls back to the e-mail route. The hard cast throws ClassCastException
 * if the bound ActiveProductConfigProvider is not an ActiveAppConfigProvider.
 */
internal fun activeProductId(): ProductId? {
    val provider = activeProductConfigProvider as ActiveAppConfigProvider
    val identity = provider.productConfig?.identity
    val known = identity as? ProductIdentity.Known
    return known?.id
}

/**
 * Registers the two-step e-mail then code login. Each destination restarts its LaunchedEffect
 * whenever the collected navigation command changes, and hands the new value to
 * pair.handleCommand. A value equal to the previous one does not restart the effect.
 */
internal fun NavGraphBuilder.buildDefaultGraph(pair: LoginNavHandler) {

    composable<EnterEmailDestination> {
        val vm = koinViewModel<EnterEmailVM>()
        // collectAsStateWithLifecycle collects only while the entry's lifecycle is at least
        // STARTED. Commands emitted while the screen is stopped are seen only as the latest value
        // once it resumes.
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle()
        EnterEmailScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }

    composable<EnterCodeDestination> { backStackEntry ->
        val route = backStackEntry.toRoute<EnterCodeDestination>()
        // koinViewModel scopes the view model to this back stack entry, so recompositions reuse
        // one instance for this route.
        val vm = koinViewModel<EnterCodeVM>()
        // This call sits directly in composition, so it runs on every recomposition of the
        // destination, not once per entry.
        vm.injectData(route.email)
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle()
        EnterCodeScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }
}

/**
 * Registers quick login and then the whole default graph. The e-mail and code routes stay
 * reachable from quick login.
 */
internal fun NavGraphBuilder.buildQuickLoginGraph(pair: LoginNavHandler) {
    composable<QuickLoginDestination> {
        val vm = koinViewModel<QuickLoginViewModel>()
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle()
        QuickLoginScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }
    // Without this call, EnterEmailDestination and EnterCodeDestination would be missing from the
    // quick-login graph.
    buildDefaultGraph(pair = pair)
}

/**
 * A single-destination graph with only the magic-code screen. startDestination returns this
 * route for the Ulta product.
 */
internal fun NavGraphBuilder.buildUltaGraph(pair: LoginNavHandler) {
    composable<EnterMagicCodeDestination> {
        val vm = koinViewModel<MagicViewModel>()
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle()
        EnterMagicCodeScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }
}

/**
 * Uses the same MagicViewModel type as the Ulta graph under a different destination and screen.
 * Being scoped to its own entry, it gets its own instance.
 */
internal fun NavGraphBuilder.buildSotkaGraph(pair: LoginNavHandler) {
    composable<SotkaCodeDestination> {
        val vm = koinViewModel<MagicViewModel>()
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle()
        SotkaCodeScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }
}

/**
 * Reuses the default view models and routes but renders the Nazarlink screens. Only the UI differs
 * from buildDefaultGraph.
 */
internal fun NavGraphBuilder.buildNazarlinkGraph(pair: LoginNavHandler) {

    composable<EnterEmailDestination> {
        val vm = koinViewModel<EnterEmailVM>()
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle()
        NazarlinkEnterEmailScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }

    composable<EnterCodeDestination> { backStackEntry ->
        val route = backStackEntry.toRoute<EnterCodeDestination>()
        val vm = koinViewModel<EnterCodeVM>()
        vm.injectData(route.email)
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle()
        NazarlinkEnterCodeScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }
}

/**
 * The VPNeko routes carry loginFlowType, and the code route also carries the e-mail. Both are
 * written into the view model's mutable state rather than passed to an inject method.
 */
internal fun NavGraphBuilder.buildVPNekoGraph(pair: LoginNavHandler) {

    composable<EnterEmailDestination> { backStackEntry ->
        val route = backStackEntry.toRoute<EnterEmailDestination>()
        val vm = koinViewModel<VPNekoEnterEmailVM>()
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        // Carry the login flow type from the route into the screen state
        val loginFlowType = route.loginFlowType
        // The update runs in composition before uiState is collected below, so the first collected
        // state already holds the route's flow type. It repeats on every recomposition with the
        // same value.
        vm._uiState.update { it.copy(loginFlowType = loginFlowType) }
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        // The explicit initial value lets this collect a plain Flow. Event.None is rendered until
        // the first real event arrives.
        val event by vm.events.collectAsStateWithLifecycle(Event.None)
        VPNekoEnterEmailScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }

    composable<EnterCodeDestination> { backStackEntry ->
        val route = backStackEntry.toRoute<EnterCodeDestination>()
        val vm = koinViewModel<VPNekoEnterCodeVM>()
        // Carry the e-mail and login flow type from the route into the screen state
        val email = route.email
        val loginFlowType = route.loginFlowType
        // E-mail and flow type are copied together in one update, so no collected state ever has
        // only one of them set.
        vm._uiState.update { it.copy(email = email, loginFlowType = loginFlowType) }
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle(Event.None)
        VPNekoEnterCodeScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }
}

/**
 * The Golos screens take no event parameter, so unlike the other graphs the events flow is never
 * collected here.
 */
internal fun NavGraphBuilder.buildGolosGraph(pair: LoginNavHandler) {

    composable<EnterEmailDestination> {
        val vm = koinViewModel<EnterEmailVM>()
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        GolosEnterEmailScreen(
            state = state,
            onAction = vm::onAction,
        )
    }

    composable<EnterCodeDestination> { backStackEntry ->
        val route = backStackEntry.toRoute<EnterCodeDestination>()
        val vm = koinViewModel<EnterCodeVM>()
        // As in the default graph, this runs on every recomposition and hands the route's e-mail
        // to the shared EnterCodeVM.
        vm.injectData(route.email)
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        GolosEnterCodeScreen(
            state = state,
            onAction = vm::onAction,
        )
    }
}

/**
 * Same pattern as the VPNeko graph but with the common view models, so route data reaches them
 * through _uiState.update.
 */
internal fun NavGraphBuilder.buildPeremenGraph(pair: LoginNavHandler) {

    composable<EnterEmailDestination> { backStackEntry ->
        val route = backStackEntry.toRoute<EnterEmailDestination>()
        val vm = koinViewModel<CommonEnterEmailVM>()
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        // Carry the login flow type from the route into the screen state
        val loginFlowType = route.loginFlowType
        vm._uiState.update { it.copy(loginFlowType = loginFlowType) }
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle(Event.None)
        PeremenEnterEmailScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }

    composable<EnterCodeDestination> { backStackEntry ->
        val route = backStackEntry.toRoute<EnterCodeDestination>()
        val vm = koinViewModel<CommonEnterCodeVM>()
        // Carry the e-mail and login flow type from the route into the screen state
        val email = route.email
        val loginFlowType = route.loginFlowType
        // Runs during composition ahead of the uiState collection, so the code screen's first
        // state already has the route's e-mail and flow type.
        vm._uiState.update { it.copy(email = email, loginFlowType = loginFlowType) }
        val navState by vm.routeNavigator.navCommandFlow.collectAsStateWithLifecycle()
        LaunchedEffect(navState) {
            pair.handleCommand(navState)
        }
        val state by vm.uiState.collectAsStateWithLifecycle()
        val event by vm.events.collectAsStateWithLifecycle(Event.None)
        PeremenEnterCodeScreen(
            state = state,
            event = event,
            onAction = vm::onAction,
        )
    }
}

/**
 * Example: on a TV with is_quick_login_enabled true, this returns QuickLoginDestination whatever
 * the product. On a phone with product Sotka it returns SotkaCodeDestination. With no known
 * product id it returns a new EnterEmailDestination built with its default arguments.
 */
internal val startDestination: VpnnDestinations get() {
    // On TV, quick login is used when remote config enables it
    if (ctxUtils.isTv() && productCapabilities.remoteConfig.getBoolean("is_quick_login_enabled")) {
        // Because && short-circuits, the remote-config flag is read only on TV. It is re-read on
        // every call, not cached.
        return QuickLoginDestination.INSTANCE
    }
    // Only Ulta and Sotka get their own start route. Every other id, and null, share the e-mail
    // route.
    return when (activeProductId()) {
        ProductId.ULTA -> EnterMagicCodeDestination.INSTANCE
        ProductId.SOTKA -> SotkaCodeDestination.INSTANCE
        else -> EnterEmailDestination()
    }
}
