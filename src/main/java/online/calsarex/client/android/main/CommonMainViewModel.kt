/*
 * Drives the main screen for the common product build on top of a shared base view model, turning
 * account, payment, country and VPN-mode data into a CommonMainState held in _uiState. The init
 * block fixes the capability flags and then either locks the screen into static raw mode or starts
 * collecting the country list. onStart resolves the routing mode, proxy list and protocol, then
 * shows either an active Google Play purchase or the server account. onAction handles the actions
 * specific to this screen and passes the rest to the base class. Every state update casts to
 * CommonMainState, so initialState must keep producing that type.
 */
package online.calsarex.client.android.main

import androidx.lifecycle.viewModelScope

import awg.feature.payment.presentation.PayFeatureDelegate
import awg.network.ApiException.AppUpdateRequired
import awg.network.ApiException.KeyLimitExceeded
import awg.network.ApiException.RequestDeleted
import awg.share.LocalizationContextUtils
import awg.share.product.config.ProductCapabilitiesImpl

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import one.golos.client.android.R

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.VpnProtocol
import online.calsarex.client.android.core.VpnProtocolResolver
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.main.domain.WhitelistPopupUseCase
import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.BaseMainViewModel
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.MainActionNavigateToManageRouting
import online.calsarex.client.android.main.presentation.base.MainActionSelectVpnMode
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.main.presentation.base.WhitelistWarningState
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.support.domain.SupportEntryPointUseCase
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator

import vpn.core.ContextUtils
import vpn.core.tunnel.VpnTunnelState
import vpn.core.tunnel.updateEvent
import vpn.log.SuspendBlock
import vpn.log.VpnLog
import vpn.network.verifier.NetworkVerifierUseCase

/**
 * Passes most collaborators straight to BaseMainViewModel. The two it keeps as private fields are
 * used here for localized product strings and for looking up Play billing purchases.
 */
internal class CommonMainViewModel(
    override val routeNavigator: RouteNavigator,
    muc: MainUseCase,
    gruc: GuestRoleUseCase,
    mgr: TunnelManager,
    ctx: ContextUtils,
    /** Контекст локали + резолвер ресурсов продукта. */
    private val localizationContextUtils: LocalizationContextUtils,
    productCapabilities: ProductCapabilitiesImpl,
    remoteConfigRepository: RemoteConfigRepository,
    /** Платёжный домен. */
    private val payDelegate: PayFeatureDelegate,
    vless: VlessConnectionCoordinator,
    vpnProtocolResolver: VpnProtocolResolver,
    auc: AwgUseCase,
    aruc: AppReviewUseCase,
    sepuc: SupportEntryPointUseCase,
    deletedRequestPolicy: DeletedRequestPolicy,
    log: VpnLog,
    nvuc: NetworkVerifierUseCase,
    wpuc: WhitelistPopupUseCase,
) : BaseMainViewModel(
    routeNavigator,
    muc,
    gruc,
    mgr,
    ctx,
    productCapabilities,
    remoteConfigRepository,
    vless,
    vpnProtocolResolver,
    auc,
    aruc,
    sepuc,
    deletedRequestPolicy,
    log,
    nvuc,
    wpuc,
) {
    /**
     * Serializes VPN-mode switches. Without it, two quick taps could both pass the "already
     * selected" check and stop tunnels or persist the routing flag concurrently.
     */
    private val vpnModeMutex = Mutex()

    init {
        // Capability flags are written once at construction. The cast relies on initialState
        // returning a CommonMainState.
        _uiState.update {
            (it as CommonMainState).setPaywall(productCapabilities.isPaywallEnabled)
                .setProductMode(productCapabilities.isProductOverrideActive)
                .setVpnModeSelectorVisible(productCapabilities.isVpnModeSelectionEnabled)
        }
        // In static raw mode the country flow is never collected, so the country list stays at its
        // initial single default entry.
        if (productCapabilities.isStaticRawMode) {
            _uiState.update {
                (it as CommonMainState).setStaticRawMode()
                    .setCountrySelectorEnabled(false)
                    .setVlessProtocol(false)
            }
        } else viewModelScope.launch { useCase.countries.collect { updateCountryList(it) } }
    }

    /**
     * Stores the new list, then reconciles the persisted country with it. If the saved code is
     * missing from the list, CountryVO.DEFAULT is chosen, its code is saved and the tunnel is
     * taken down.
     */
    private suspend fun updateCountryList(countries: List<CountryVO>) {
        _uiState.update { (it as CommonMainState).copy(countries = countries) }
        val savedCode = useCase.repo.getSavedCountryCode()
        val selected = countries.firstOrNull { it.code == savedCode } ?: CountryVO.DEFAULT
        useCase.repo.saveSelectedCountryCode(selected.code)
        _uiState.update { (it as CommonMainState).selectCountry(selected) }
        // The saved country is no longer available: the running tunnel points elsewhere.
        if (savedCode != selected.code) tunnelManager.setState(VpnTunnelState.DOWN, null)
    }

    /**
     * Shows a Google Play subscription. It first stops the countdown timer and marks it as -1,
     * then reloads the account.
     */
    private suspend fun activateGPaySubscription() {
        tunnelManager.timer.cancel()
        tunnelManager._countDownTimer.update { -1 }
        // getOrNull turns a failed request into null. A null account is not FREE, so a failure
        // still renders the premium Play state with an empty email. Only a FREE account drops the
        // cached purchase and falls back to normal account rendering.
        useCase.getAccountInfoResult(true).getOrNull().let { account ->
            if (account?.status == Status.FREE) {
                cashedGPaySubscription = null
                handleAccountInfoSuccess(account)
            } else {
                _uiState.update {
                    (it as CommonMainState).setPayButtonText(R.string.main_screen_subscription_extension_button_label)
                        .setSubscription(Subscription.PREMIUM)
                        .updateAccountInfo(
                            subscriptionUntil = localizationContextUtils.getProductStringWithNewContext(R.string.main_screen_gpay_subscription_is_active),
                            subscriptionType = localizationContextUtils.getProductStringWithNewContext(R.string.status_paid),
                            email = account?.email.orEmpty(),
                            canPay = true,
                            expiryHours = null,
                            paidUntil = "",
                            trial = false,
                        )
                }
            }
        }
    }

    /**
     * Returns true only when it navigated away, to the app-update screen or the key-rebind graph.
     * A deleted request and any other error both return false, and other errors leave the state
     * unchanged.
     */
    private suspend fun checkAccountInfo(): Boolean {
        val result = useCase.getAccountInfoResult(true)
        val error = result.exceptionOrNull()
        if (error != null) {
            return when {
                // RequestDeleted is handled only while the policy reports isDeletedError.
                // Otherwise it falls through to the else branch and returns false.
                error is RequestDeleted && deletedRequestPolicy.isDeletedError() -> {
                    onRequestDeleted()
                    false
                }
                error is AppUpdateRequired -> {
                    routeNavigator.navigateToRoute(
                        AppUpdateDestination(error.payload.orEmpty())
                    )
                    true
                }
                error is KeyLimitExceeded -> {
                    routeNavigator.navigateToRoute(KeyRebindGraph)
                    true
                }
                else -> false
            }
        }
        // getOrThrow cannot throw here, because the error was null.
        handleAccountInfoSuccess(result.getOrThrow())
        return false
    }

    /**
     * Maps an account into the pay button, subscription kind and account texts. A status the
     * policy treats as deleted ends processing before any state is written.
     */
    private suspend fun handleAccountInfoSuccess(account: AccountInfoDomainModel) {
        val status = account.status
        val expires = account.paidUntil
        if (deletedRequestPolicy.isDeletedStatus(status.name)) {
            onRequestDeleted()
            return
        }
        _uiState.update {
            (it as CommonMainState).setPayButtonText(
                if (status == Status.FREE) R.string.main_purchase_subscription_button_label
                else {
                    // Day count is the truncated whole days left, plus one. For example, 90000 s
                    // gives 1 + 1 = 2, which shows the extension label. A null expiry becomes -1,
                    // which shows the purchase label, and TRIAL always shows the purchase label.
                    val remainDays = account.secondsUntilExpiration(Instant.now())?.div(SECONDS_IN_DAY)?.toInt()?.inc()
                    if ((remainDays ?: -1) <= 0 || status == Status.TRIAL) R.string.main_screen_subscription_purchase_button_label
                    else R.string.main_screen_subscription_extension_button_label
                }
            ).setSubscription(
                if (status == Status.FREE) Subscription.FREE
                else when {
                    // A non-free account without a paidUntil, or with a past one, counts as
                    // EXPIRED even if its status says otherwise.
                    expires == null || expires.isBefore(Instant.now()) ->
                        Subscription.EXPIRED
                    else -> Subscription.PREMIUM
                }
            )
        }
        // A BLOCKED account brings the AWG tunnel down. Below, canPay is false for it.
        if (status == Status.BLOCKED) tunnelManager.setState(VpnTunnelState.DOWN, null)
        _uiState.update {
            (it as CommonMainState).updateAccountInfo(
                subscriptionUntil = with(localizationContextUtils) {
                    if (status == Status.FREE) localizationContextUtils.getProductStringWithNewContext(R.string.main_free_access_label)
                    else {
                        // An unknown expiry maps to -1, which selects the "pay tariff" text.
                        // remainDays uses the same truncate-plus-one rule as above.
                        val since = account.secondsUntilExpiration(Instant.now()) ?: -1L
                        val remainDays = (since / SECONDS_IN_DAY).toInt() + 1
                        // Strictly more than one day uses the plural label. For example, 100000 s
                        // gives 2 days. Exactly 86400 s falls to the last-day text, and 0 to 86400
                        // s shows the last-day text too.
                        if (since > SECONDS_IN_DAY) {
                            // cachedLocaleContext, productStringResolver and context come from
                            // localizationContextUtils through the with block. This lets the
                            // plural resource be resolved per product and per language.
                            getCachedLocaleContext().resources.getQuantityString(
                                productStringResolver.resolve(context.resources, R.plurals.leftDaysLabel),
                                remainDays,
                                remainDays,
                            )
                        } else if (since >= 0)
                            localizationContextUtils.getProductStringWithNewContext(R.string.subscription_last_day)
                        else localizationContextUtils.getProductStringWithNewContext(R.string.subscription_pay_tariff)
                    }
                },
                subscriptionType = localizationContextUtils.getProductStringWithNewContext(status.labelRes),
                email = account.email,
                canPay = (status != Status.BLOCKED),
                expiryHours = account.secondsUntilExpiration(Instant.now())
                    ?.takeIf { it in 0 until SECONDS_IN_DAY }
                    ?.let { secs -> ((secs + 3_599L) / 3_600L).toInt().coerceAtLeast(1) },
                paidUntil = Locale.forLanguageTag(localizationContextUtils.languageStore.language).let { locale ->
                    expires
                        ?.atZone(ZoneId.systemDefault())
                        ?.format(DateTimeFormatter.ofPattern("d MMMM, HH:mm", locale))
                }
                    .orEmpty(),
                trial = (status == Status.TRIAL),
            )
        }
    }

    /**
     * Arguments are positional and must match CommonMainState's constructor order. The base class
     * builds _uiState from this value, which all the casts in this class rely on.
     */
    override fun initialState(): BaseMainState = CommonMainState(
        ConnectionState.DOWN,
        WhitelistWarningState(),
        true,
        Subscription.PREMIUM,
        "",
        emptyList<Any>(),
        listOf(CountryVO.DEFAULT),
        0,
        CountryVO.DEFAULT,
        false,
        false,
        "",
        R.string.main_screen_subscription_extension_button_label,
        R.string.connect_button_sate_connect,
        "",
        null,
        "",
        false,
        false,
        true,
        false,
        false,
        false,
    )

    /** Brings down whichever tunnel is up, VLESS first; opening the routing screen needs it down. */
    suspend fun disconnectRunningTunnel() {
        when {
            vlessConnection.vlessBackend.tunnelState.value == VpnTunnelState.UP -> vlessConnection.disconnect()
            tunnelManager.tunnelState.value == VpnTunnelState.UP -> tunnelManager.setState(VpnTunnelState.DOWN, null)
        }
    }

    /**
     * Actions not matched here go to the base implementation.
     */
    override fun onAction(action: MainAction) {
        when (action) {
            is MainActionSelectVpnMode -> {
                val targetSelective = action.selective
                viewModelScope.launch {
                    vpnModeMutex.withLock {
                        // return@launch leaves the coroutine early. withLock still releases the
                        // mutex on that exit.
                        if (targetSelective == (_uiState.value as CommonMainState).isSelectiveModeSelected) return@launch
                        // Selective routing needs at least one routing address. Without one, the
                        // user gets a toast and nothing changes.
                        if (targetSelective && !useCase.hasRoutingAddresses()) {
                            _events.updateEvent(Event.Toast(R.string.main_vpn_mode_add_addresses))
                            return@launch
                        }
                        // Stop whichever tunnel is currently up before switching the routing mode.
                        val activeProtocol = when {
                            // VLESS is checked first. The AWG tunnel is considered only when VLESS
                            // is not UP.
                            vlessConnection.vlessBackend.tunnelState.value == VpnTunnelState.UP -> VpnProtocol.VLESS
                            tunnelManager.tunnelState.value == VpnTunnelState.UP -> VpnProtocol.AWG
                            else -> null
                        }

                        if (activeProtocol == VpnProtocol.VLESS) vlessConnection.disconnect()
                        if (activeProtocol == VpnProtocol.AWG)
                            tunnelManager.setState(VpnTunnelState.DOWN, null)
                        // The mode is persisted before the UI changes, so the state shown always
                        // reflects what was stored.
                        useCase.repo.setSelectiveRoutingEnabled(targetSelective)
                        _uiState.update { (it as CommonMainState).selectVpnMode(targetSelective) }
                    }
                }
            }

            is MainAction.SelectProxyType -> viewModelScope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher. The selected proxy index reaches the UI only after
                // the use case returns.
                useCase.selectProxyTypeAndCountry(protocolIndex = action.index)
                _uiState.update { state -> state.selectProxy(action.index) }
            }

            is MainAction.SelectCountry -> viewModelScope.launch {
                useCase.selectProxyTypeAndCountry(country = action.country)
                _uiState.update { (it as CommonMainState).selectCountry(action.country) }
            }

            is MainAction.NavigateToSupport -> navigateToSupport()

            is MainActionNavigateToManageRouting -> viewModelScope.launch {
                SuspendBlock(this@CommonMainViewModel, 9)()
            }

            MainAction.OnConnectButtonClick -> {
                // The country code is read before launching, so the click uses the selection at
                // the moment of the tap.
                val country = (_uiState.value as CommonMainState).selectedCountry.code
                viewModelScope.launch(Dispatchers.IO) { onMainButtonClick(country) }
            }

            MainAction.OpenWhitelistArticle -> {
                val url = (_uiState.value as CommonMainState).whitelistWarningState.articleUrl
                // A blank URL makes this action a no-op, and the warning stays visible.
                if (url.isNotBlank()) {
                    ctxUtils.openLinkInBrowser(url)
                    dismissWhitelistWarning()
                }
            }

            MainAction.DismissWhitelistWarning -> dismissWhitelistWarning()

            else -> super.onAction(action)
        }
    }

    /**
     * Hides the warning but keeps its URL in the state.
     */
    private fun dismissWhitelistWarning() {
        _uiState.update {
            (it as CommonMainState).copy(
                whitelistWarningState = WhitelistWarningState(
                    visible = false,
                    articleUrl = it.whitelistWarningState.articleUrl,
                ),
            )
        }
    }

    /**
     * Called on screen start. It returns true only when checkAccountInfo navigated away.
     */
    override suspend fun onStart(activity: SingleActivity): Boolean {
        // When the mode selector is disabled, the stored selective flag is ignored and full mode
        // is shown.
        val selective = if (useCase.productCapabilities.isVpnModeSelectionEnabled) {
            useCase.repo.isSelectiveRoutingEnabled()
        } else false
        _uiState.update {
            (it as CommonMainState).setVpnModeSelectorVisible(productCapabilities.isVpnModeSelectionEnabled)
                .selectVpnMode(selective)
        }
        // A static raw session stops here. It skips the proxy sync, protocol resolution and
        // account or purchase checks.
        if (useCase.isStaticRawSession()) {
            _uiState.update {
                (it as CommonMainState).setStaticRawMode()
                    .setCountrySelectorEnabled(false)
                    .setVlessProtocol(false)
            }
            return false
        }
        _uiState.update { syncVpnListToggleIfSupported(it as CommonMainState) }
        _uiState.update {
            val protocol = vpnProtocolResolver.resolve(useCase.repo.observeVpnProtocolMode().first())
            (it as CommonMainState).setVlessProtocol(protocol == VpnProtocol.VLESS)
        }
        // With the paywall enabled an active Google Play purchase takes precedence over the account check.
        val gPaySubscription =
            if (productCapabilities.isPaywallEnabled) payDelegate.getActivePurchase(
                activity.billingClient,
            )
            else null
        // Stored even when null, so a purchase found earlier does not survive a start where none
        // is active.
        cashedGPaySubscription = gPaySubscription
        // A Play purchase takes the place of the server account check and never reports
        // navigation.
        return if (gPaySubscription == null) checkAccountInfo()
        else {
            activateGPaySubscription()
            false
        }
    }

    override fun isWhitelistWarningVisible(): Boolean =
        (_uiState.value as CommonMainState).whitelistWarningState.visible

    /**
     * Replaces the warning state with a visible one for the given URL.
     */
    override fun showWhitelistWarning(articleUrl: String) {
        _uiState.update {
            (it as CommonMainState).copy(
                whitelistWarningState = WhitelistWarningState(
                    visible = true,
                    articleUrl = articleUrl,
                ),
            )
        }
    }

    /**
     * Loads the proxy list and clamps the stored index into it. For example, a stored index of 3
     * with two proxies (lastIndex 1) is reset to 0 and saved. With an empty list, lastIndex is -1,
     * so any stored index is reset to 0.
     */
    private suspend fun syncVpnListToggleIfSupported(state: CommonMainState): CommonMainState {
        val proxies = useCase.getVpnList()
        var index = useCase.repo.getSelectedProxyTypeIndex()
        if (index > proxies.lastIndex) {
            useCase.repo.saveSelectedProxyType(0)
            index = 0
        }
        return state.copy(
            proxyTypes = proxies,
            currentVPNProtocolIndex = index,
        )
    }

    /**
     * Lets the base class call the typed version. The argument must be a CommonMainState.
     */
    override suspend fun syncVpnListToggleIfSupported(state: BaseMainState): BaseMainState =
        syncVpnListToggleIfSupported(state as CommonMainState)

    private companion object {
        // 86400, used to turn seconds until expiry into days.
        const val SECONDS_IN_DAY = 24 * 60 * 60
    }
}
