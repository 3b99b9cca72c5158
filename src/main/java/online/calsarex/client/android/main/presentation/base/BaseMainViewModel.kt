/*
 * Base view-model for the main screen. It combines the tunnel, AWG and VLESS connection states
 * into one UI state flow, sends one-shot events through a shared flow, and turns user actions into
 * connects, navigation and logout. A connect runs on the IO dispatcher, checks the routing
 * preconditions, resolves a protocol, and then either drives the VLESS coordinator or the
 * free-server use case. Any failure sets the connection to DOWN, shows a toast and starts a
 * network verification job, whose result may raise a whitelist warning. Subclasses supply the
 * navigator, the initial state, the start logic and the warning UI.
 */
package online.calsarex.client.android.main.presentation.base

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import awg.share.product.config.ProductCapabilitiesImpl

import com.android.billingclient.api.Purchase

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import one.golos.client.android.R

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.VpnProtocol
import online.calsarex.client.android.core.VpnProtocolResolver
import online.calsarex.client.android.main.AwgUseCase
import online.calsarex.client.android.main.domain.LocalAccess
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.SessionClearReason
import online.calsarex.client.android.main.domain.SessionClearResult
import online.calsarex.client.android.main.domain.WhitelistPopupUseCase
import online.calsarex.client.android.main.navigation.ExitDialogDestination
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.NavigateBack
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.navigation.TgBotDestination
import online.calsarex.client.android.navigation.TgChannelDestination
import online.calsarex.client.android.payment.navigation.PaymentDestination
import online.calsarex.client.android.profile.navigation.ProfileDestination
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination
import online.calsarex.client.android.support.domain.SupportEntryPointUseCase
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator
import online.calsarex.client.android.tunnel.VlessConnectionResult

import vpn.base.navigation.VpnnDestinations
import vpn.core.ContextUtils
import vpn.core.tunnel.VpnTunnelState
import vpn.core.tunnel.updateEvent
import vpn.log.VpnLog
import vpn.log.VpnLogEvent
import vpn.network.verifier.NetworkVerifierResult
import vpn.network.verifier.NetworkVerifierUseCase

/**
 * The routeNavigator parameter is not stored here. All navigation goes through the abstract
 * routeNavigator that a subclass provides.
 */
abstract class BaseMainViewModel internal constructor(
    routeNavigator: RouteNavigator,
    protected val useCase: MainUseCase,
    protected val guestRoleUseCase: GuestRoleUseCase,
    protected val tunnelManager: TunnelManager,
    protected val ctxUtils: ContextUtils,
    protected val productCapabilities: ProductCapabilitiesImpl,
    protected val remoteConfig: RemoteConfigRepository,
    protected val vlessConnection: VlessConnectionCoordinator,
    protected val vpnProtocolResolver: VpnProtocolResolver,
    private val awgUseCase: AwgUseCase,
    private val appReviewUseCase: AppReviewUseCase,
    private val supportEntryPointUseCase: SupportEntryPointUseCase,
    protected val deletedRequestPolicy: DeletedRequestPolicy,
    protected val vpnLog: VpnLog,
    private val networkVerifierUseCase: NetworkVerifierUseCase,
    protected val whitelistPopupUseCase: WhitelistPopupUseCase,
) : ViewModel() {
    abstract val routeNavigator: RouteNavigator
    /**
     * Checked before the whitelist warning is shown, so a warning that is already visible is not
     * shown again.
     */
    protected abstract fun isWhitelistWarningVisible(): Boolean

    /**
     * initialState() runs while the base constructor is still running, before the subclass's own
     * properties are initialized, so an override must not read them.
     */
    val _uiState = MutableStateFlow(initialState())
    val uiState = _uiState.asStateFlow()

    /**
     * When this is non-null, a non-VLESS connect asks for LocalAccess.OVERRIDE_SERVER instead of
     * RESPECT_SERVER.
     */
    protected var cashedGPaySubscription: Purchase? = null

    /** The activity of the last OnStart, for calls that need one, such as showing an ad. */
    protected var screen = WeakReference<Activity>(null)
    protected abstract fun initialState(): BaseMainState
    abstract suspend fun onStart(activity: SingleActivity): Boolean

    /**
     * Holds the latest verification run. verifyNetwork cancels the previous run before starting a
     * new one, and OnStop cancels the job and clears it, so at most one run is active.
     */
    private var networkVerificationJob: Job? = null

    /**
     * No replay and no buffer: emit drops the event when nothing is collecting, and otherwise
     * suspends until the collectors have taken it.
     */
    val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            // combine emits only after all three flows have produced a value, and then again on
            // every change. Each emission applies the VPN state, the AWG merge and the VLESS merge
            // in that order, then passes the result through the toggle hook.
            combine(
                tunnelManager.tunnelState,
                awgUseCase.connectionState,
                vlessConnection.vlessBackend.tunnelState,
            ) { vpnState, awgConnState, vlessState ->
                _uiState.update {
                    // update may run its lambda more than once under contention, so this hook can
                    // be called repeatedly for a single emission.
                    syncVpnListToggleIfSupported(
                        it.setVpnState(vpnState)
                            .mergeAwgConnectionState(awgConnState)
                            .mergeVlessTunnelState(vlessState),
                    )
                }
            }.collect()
        }
        viewModelScope.launch {
            // For each review request, the event carrying hasSeenOnly is emitted first, and the
            // request is recorded and marked afterwards. Because emit suspends until collectors
            // receive it, the bookkeeping happens after delivery.
            appReviewUseCase.reviewRequests
                .onEach { _events.emit(Event.ShowInAppReview(appReviewUseCase.hasSeenOnly)) }
                .onEach {
                    appReviewUseCase.sendReviewRequestEvent()
                    appReviewUseCase.onReviewRequested()
                }
                .collect()
        }
    }

    /**
     * The default returns the state unchanged. Subclasses can override it to adjust the state on
     * every connection-state change.
     */
    open suspend fun syncVpnListToggleIfSupported(uiState: BaseMainState): BaseMainState = uiState

    fun navigateToSupport() {
        viewModelScope.launch {
            // Maps each outcome: success opens the support screen the entry-point use case picks,
            // an unavailable backend account shows a server-issues toast, a required login opens
            // LoginGraph, and an internal error shows a toast with its code.
            guestRoleUseCase.execute (
                onSuccess = { navigateTo(supportEntryPointUseCase.resolveDestination() as VpnnDestinations) },
                onBackendAccountUnavailable = {
                    _events.emit(Event.Toast(R.string.error_server_issues))
                },
                onLoginRequired = { navigateTo(LoginGraph) },
                onInternalError = {
                    _events.emit(Event.Toast(R.string.error_unexpected, it.code))
                },
            )
        }
    }

    private suspend fun connectResolvedProtocol(entryPointName: String) {
        // With mode selection enabled and selective routing on but no routing addresses, this
        // shows a toast and returns before resolving a protocol or logging anything.
        if (useCase.productCapabilities.isVpnModeSelectionEnabled && useCase.repo.isSelectiveRoutingEnabled() &&
            !useCase.hasRoutingAddresses()
        ) {
            _events.updateEvent(Event.Toast(R.string.main_vpn_mode_add_addresses))
            return
        }

        val protocol = vpnProtocolResolver.resolve(useCase.repo.observeVpnProtocolMode().first())
        vpnLog.info(
            VpnLogEvent.USR_CONNECT,
            "protocol" to protocol.name.lowercase(),
            "country" to entryPointName.takeUnless { it == CountryVO.DEFAULT.code },
        )

        if (protocol == VpnProtocol.VLESS) {
            connectVless()
        } else {
            val accessMode = if (cashedGPaySubscription != null)
                LocalAccess.OVERRIDE_SERVER
            else
                LocalAccess.RESPECT_SERVER
            // This runs in its own coroutine, so the caller returns without waiting. Only onError
            // is handled here, and it goes to onConnectVpnFailure.
            viewModelScope.launch(Dispatchers.IO) {
                useCase.executeFreeServers(
                    accessMode = accessMode,
                    entryPointName = entryPointName,
                    onSuccess = {},
                    onError = { onConnectVpnFailure() },
                )
            }
        }
    }

    suspend fun connectVless() {
        // TOGGLE marks the connect as in progress. Connected changes nothing here, and later state
        // arrives through the VLESS tunnel flow collected in init.
        _uiState.update { it.setConnectionState(ConnectionState.TOGGLE) }
        when (vlessConnection.connect()) {
            VlessConnectionResult.Connected -> Unit
            // An expired subscription resets the state to DOWN. The payment screen opens only when
            // the paywall is enabled; otherwise the user just sees DOWN.
            VlessConnectionResult.SubscriptionExpired -> {
                _uiState.update { it.setConnectionState(ConnectionState.DOWN) }
                if (productCapabilities.isPaywallEnabled) {
                    navigateTo(PaymentDestination.INSTANCE)
                }
            }

            VlessConnectionResult.Failed -> onConnectVpnFailure()
        }
    }

    private suspend fun showWhitelistWarningIfNeeded(result: NetworkVerifierResult?) {
        // Only the four whitelist results count as a fallback. A null result is treated like
        // regular internet, so nothing is shown.
        val isWhitelistFallback = when (result) {
            NetworkVerifierResult.WhitelistInternetAvailable,
            NetworkVerifierResult.WhitelistBackendUnavailable,
            NetworkVerifierResult.WhitelistStorageUnavailable,
            NetworkVerifierResult.WhitelistDegraded,
            -> true

            NetworkVerifierResult.RegularInternetAvailable,
            NetworkVerifierResult.VpnnBackendUnavailable,
            NetworkVerifierResult.InternetUnavailable,
            null,
            -> false
        }
        // Exits, in this order, on a non-whitelist result, on a warning that is already visible,
        // or when the wl_popup_enabled remote flag is off.
        if (!isWhitelistFallback || isWhitelistWarningVisible() ||
            !whitelistPopupUseCase.remoteConfig.remoteConfig.getBoolean("wl_popup_enabled")
        ) return
        // The article URL is trimmed, so a URL made only of whitespace counts as blank and
        // suppresses the warning.
        val articleUrl = whitelistPopupUseCase.remoteConfig.remoteConfig.getString("wl_popup_article_url").trim()
        if (articleUrl.isBlank()) return
        if (!whitelistPopupUseCase.couldShow()) return

        // The current time is stored through the popup use case only after the warning has been
        // shown.
        showWhitelistWarning(articleUrl)
        whitelistPopupUseCase.dataStore.setWhitelistPopupShownTime(System.currentTimeMillis())
    }

    protected abstract fun showWhitelistWarning(articleUrl: String)

    /**
     * Connects or disconnects on the IO dispatcher, so the routing check, the protocol resolution
     * and the VLESS connect all run off the main thread.
     */
    fun onConnectButtonClick(entryPointName: String = CountryVO.DEFAULT.code) {
        viewModelScope.launch(Dispatchers.IO) {
            onMainButtonClick(entryPointName)
        }
    }

    /**
     * The connect button toggles: a running VLESS or AWG tunnel is brought down, otherwise a
     * connect starts for the given entry point.
     */
    protected suspend fun onMainButtonClick(entryPointName: String) {
        when {
            vlessConnection.vlessBackend.tunnelState.value == VpnTunnelState.UP -> vlessConnection.disconnect()
            tunnelManager.tunnelState.value == VpnTunnelState.UP -> tunnelManager.setState(VpnTunnelState.DOWN, null)
            else -> connectResolvedProtocol(entryPointName)
        }
    }

    protected fun navigateTo(destinations: VpnnDestinations) {
        viewModelScope.launch {
            routeNavigator.navigateToRoute (destinations)
        }
    }

    open fun onAction(action: MainAction) {
        when (action) {
            // Called without an argument, so the connect uses the default entry point.
            MainAction.OnConnectButtonClick -> onConnectButtonClick()
            MainAction.NavigateToPayment -> {
                if (productCapabilities.isPaywallEnabled)
                    navigateTo(PaymentDestination.INSTANCE)
            }

            is MainAction.NavigateToProfile -> navigateTo(ProfileDestination.INSTANCE)
            MainAction.ShowExitDialog -> navigateTo(ExitDialogDestination.INSTANCE)
            MainAction.CloseExitDialog -> navigateTo(NavigateBack)
            MainAction.LogOut -> {
                viewModelScope.launch {
                    // The tunnel is set to DOWN before the session is cleared. The clear result
                    // then either asks for a process restart event or navigates straight to the
                    // login graph.
                    tunnelManager.setState(VpnTunnelState.DOWN, null)
                    when (useCase.clearCurrentSession(SessionClearReason.USER)) {
                        SessionClearResult.RequiresRestart -> _events.emit(Event.RestartProcess)
                        SessionClearResult.NavigateToLogin -> routeNavigator.navigateToRoute(LoginGraph)
                    }
                }
            }

            is MainAction.OnStart -> {
                screen = WeakReference(action.activity)
                viewModelScope.launch(Dispatchers.IO) { onStart(action.activity) }
            }
            // Stops any network verification that is still running while the screen is stopped.
            MainAction.OnStop -> {
                networkVerificationJob?.cancel()
                networkVerificationJob = null
            }
            MainAction.OpenKeyBot -> {
                // On a TV, the bot screen opens inside the app using the value from remote config.
                // Elsewhere an event is emitted for the activity to handle.
                if (ctxUtils.isTv()) {
                    routeNavigator.navigateToRoute (TgBotDestination(useCase.remoteConfig.getTgBot(), ""))
                } else {
                    viewModelScope.launch { _events.updateEvent(Event.OpenKeyBot) }
                }
            }
            MainAction.OpenTgChannel -> {
                // Same split as the key bot: on a TV it navigates to the channel destination from
                // remote config, and elsewhere it emits an event.
                if (ctxUtils.isTv()) {
                   routeNavigator.navigateToRoute (TgChannelDestination(useCase.remoteConfig.getTgChannel()))
                } else {
                    viewModelScope.launch { _events.updateEvent(Event.OpenTgChannel) }
                }
            }
        }
    }

    protected suspend fun onConnectVpnFailure() {
        // verifyNetwork starts its own job and returns at once, so the DOWN state and the toast
        // are not delayed by verification.
        verifyNetwork()
        _uiState.update { state ->
            state.setConnectionState(ConnectionState.DOWN)
        }
        _events.updateEvent(Event.Toast(R.string.error_vpn_connection_failed))
    }


    fun onRequestDeleted() {
        // The state is set to DOWN synchronously. The tunnel shutdown, the VLESS disconnect and
        // the navigation are launched as separate coroutines, so navigation does not wait for the
        // disconnect to finish.
        _uiState.update { state ->
            state.setConnectionState(ConnectionState.DOWN)
        }
        viewModelScope.launch {
            tunnelManager.setState(VpnTunnelState.DOWN, null)
            vlessConnection.disconnect()
        }
        navigateTo(RequestDeletedDestination.INSTANCE)
    }

    fun verifyNetwork() {
        // Cancelling is cooperative, so the old run stops at its next suspension point. Its job
        // reference is replaced immediately.
        networkVerificationJob?.cancel()
        networkVerificationJob = viewModelScope.launch(Dispatchers.IO) {
            // The verify result may be null, which showWhitelistWarningIfNeeded treats the same as
            // no whitelist fallback.
            val result = networkVerifierUseCase.networkVerifierRepository.verify()
            showWhitelistWarningIfNeeded(result)
        }
    }
}
