/*
 * Runs the main screen for one product flavour: it turns account data, purchases and ad results
 * into a VPNekoMainScreenState and handles the screen's actions. On start, onStart picks one path:
 * an active store purchase, a premium notice or ad screen, an account refresh, or the guest state.
 * For guests, a connect tap loads a rewarded ad instead of connecting directly. The ad callbacks,
 * the Reward action and a failed load all end in the same server override on the use case. Every
 * state update casts _uiState to VPNekoMainScreenState, which holds only because initialState
 * builds that type.
 */
package online.calsarex.client.android.main.vpneko

import androidx.lifecycle.viewModelScope
import awg.feature.payment.presentation.PayFeatureDelegate
import awg.network.ApiException
import awg.share.product.config.ProductCapabilitiesImpl
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.VpnProtocolResolver
import online.calsarex.client.android.main.AwgUseCase
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import online.calsarex.client.android.main.domain.LocalAccess
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.main.domain.WhitelistPopupUseCase
import online.calsarex.client.android.main.navigation.MainPremiumAdDestination
import online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination
import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.BaseMainViewModel
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.MainActionDismissSubscriptionExpiredSheet
import online.calsarex.client.android.main.presentation.base.WhitelistWarningState
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.profile.navigation.ProfileDestination
import online.calsarex.client.android.support.domain.SupportEntryPointUseCase
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator
import org.koin.java.KoinJavaComponent
import vpn.core.ContextUtils
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLog
import vpn.log.VpnLogEvent
import vpn.network.verifier.NetworkVerifierUseCase

internal class VPNekoMainViewModel(
    override val routeNavigator: RouteNavigator,
    useCase: MainUseCase,
    guestRoleUseCase: GuestRoleUseCase,
    tunnelManager: TunnelManager,
    ctxUtils: ContextUtils,
    productCapabilities: ProductCapabilitiesImpl,
    remoteConfigRepository: RemoteConfigRepository,
    private val payDelegate: PayFeatureDelegate,
    vlessConnectionCoordinator: VlessConnectionCoordinator,
    vpnProtocolResolver: VpnProtocolResolver,
    awgUseCase: AwgUseCase,
    appReviewUseCase: AppReviewUseCase,
    supportEntryPointUseCase: SupportEntryPointUseCase,
    deletedRequestPolicy: DeletedRequestPolicy,
    vpnLog: VpnLog,
    networkVerifierUseCase: NetworkVerifierUseCase,
    whitelistPopupUseCase: WhitelistPopupUseCase,
) : BaseMainViewModel(
    routeNavigator,
    useCase,
    guestRoleUseCase,
    tunnelManager,
    ctxUtils,
    productCapabilities,
    remoteConfigRepository,
    vlessConnectionCoordinator,
    vpnProtocolResolver,
    awgUseCase,
    appReviewUseCase,
    supportEntryPointUseCase,
    deletedRequestPolicy,
    vpnLog,
    networkVerifierUseCase,
    whitelistPopupUseCase,
) {
    /**
     * Resolved from Koin on first use, so the loader is not created until a guest first taps
     * connect.
     */
    private val adLoader: RewardedAdLoader by KoinJavaComponent.inject(RewardedAdLoader::class.java)
    /**
     * Read once, when the view model is built, from the "yandex_ad_identifier" remote-config key;
     * later config changes are not picked up by this instance.
     */
    private val adUnitId: String = remoteConfigRepository.remoteConfig.getString("yandex_ad_identifier")

    /**
     * Lazy, so the listener object is created only on the first ad load and then reused for every
     * later load.
     */
    private val adListener by lazy {
        object : RewardedAdLoadListener {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                try {
                    // Hides the spinner shown in onAction before the ad appears; any exception in
                    // this block is only printed, so a failed show leaves the state with the
                    // spinner hidden.
                    _uiState.update { (it as VPNekoMainScreenState).copy(loadingAd = false) }
                    rewardedAd.setAdEventListener(fallbackAd)
                    // screen is a base-class member; its get() supplies what show needs.
                    rewardedAd.show(screen.get())
                    rewardedAd.setAdEventListener(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * A failed load still calls the same server override as the Reward action, so a guest
             * is not blocked when no ad is available.
             */
            override fun onAdFailedToLoad(error: AdRequestError) {
                _uiState.update { (it as VPNekoMainScreenState).copy(loadingAd = false) }
                viewModelScope.launch {
                    useCase.overrideServer(LocalAccess.OVERRIDE_SERVER, CountryVO.DEFAULT.code)
                }
            }
        }
    }
    /**
     * showBottomSheetRewardedReceived is set to true on a reward, false on dismissal, and null
     * when the Reward action is handled.
     */
    private val fallbackAd: RewardedAdEventListener by lazy {
        object : RewardedAdEventListener {
            override fun onAdShown() {}
            /**
             * Like a failed load, a failed show falls back to the server override used for a
             * granted reward.
             */
            override fun onAdFailedToShow(adError: AdError) {
                viewModelScope.launch {
                    useCase.overrideServer(LocalAccess.OVERRIDE_SERVER, CountryVO.DEFAULT.code)
                }
            }

            override fun onAdDismissed() {
                _uiState.update {
                    (it as VPNekoMainScreenState).copy(showBottomSheetRewardedReceived = false)
                }
            }

            override fun onAdClicked() {}
            override fun onAdImpression(impressionData: ImpressionData?) {}
            override fun onRewarded(reward: Reward) {
                _uiState.update {
                    (it as VPNekoMainScreenState).copy(showBottomSheetRewardedReceived = true)
                }
            }
        }
    }

    /**
     * Refreshes the account after the store reports an active purchase. If the server already
     * reports FREE, the cached purchase is dropped and the normal account path runs. Otherwise,
     * and also when the refresh fails, the screen is forced to PREMIUM with daysLeft 0, an empty
     * date and subscriptionLoaded false.
     */
    private suspend fun activateGPaySubscription() {
        useCase.getAccountInfoResult(isInternet = true)
            .getOrNull()
            ?.takeIf { it.status == Status.FREE }
            ?.let {
                // Clearing the cached purchase here means the server's FREE answer wins over the
                // store's report.
                cashedGPaySubscription = null
                handleAccountInfoSuccess(it)
                return
            }
        _uiState.update { state ->
            (state as VPNekoMainScreenState).updateAccountInfo(
                daysLeft = 0,
                daysLeftFormatted = "",
                isUserHasPaid = true,
                subscriptionStatus = VPNekoMainScreenState.SubscriptionStatus.PREMIUM,
                subscriptionLoaded = false,
            )
        }
    }

    /**
     * Maps an account to the screen's subscription fields. FREE returns early with status FREE.
     * Other statuses are EXPIRED when paidUntil is missing or past, or when the user is BLOCKED;
     * otherwise PAID maps to PREMIUM, TRIAL to TRIAL and anything else to GUEST.
     */
    private fun handleAccountInfoSuccess(accountInfo: AccountInfoDomainModel) {
        val currentDateTime = Instant.now()
        // Null when the account has no expiration, which makes formattedDaysLeft -1.
        val daysLeft = accountInfo.secondsUntilExpiration(now = currentDateTime)
        val paidUntil = accountInfo.paidUntil
        val status = accountInfo.status
        val isUserBlocked = status == Status.BLOCKED
        // Formatted in the device's zone and locale as "d MMM yyyy, HH:mm"; empty when paidUntil
        // is null.
        val daysLeftFormatted = paidUntil
            ?.atZone(ZoneId.systemDefault())
            ?.let { zonedDateTime ->
                DateTimeFormatter
                    .ofPattern(
                        "d MMM yyyy, HH:mm",
                        Locale.getDefault(),
                    ).format(zonedDateTime)
            }.orEmpty()
        // Whole days left, counting the current one; -1 when there is no expiration
        val formattedDaysLeft = daysLeft?.let { seconds ->
            (seconds / 86400).toInt() + 1
        } ?: -1
        // FREE can never equal BLOCKED, so isUserHasPaid is always true on this path.
        if (status == Status.FREE) {
            _uiState.update { state ->
                (state as VPNekoMainScreenState).updateAccountInfo(
                    daysLeft = formattedDaysLeft,
                    daysLeftFormatted = daysLeftFormatted,
                    isUserHasPaid = !isUserBlocked,
                    subscriptionStatus = VPNekoMainScreenState.SubscriptionStatus.FREE,
                    subscriptionLoaded = true,
                )
            }
            return
        }
        // A second clock read; the days-left value above used the earlier one.
        val currentTime = Instant.now()
        val paidUntilInstant = accountInfo.paidUntil
        // A paidUntil equal to now still counts as active, because only isBefore is checked.
        val isActivePaid = paidUntilInstant != null && !paidUntilInstant.isBefore(currentTime)

        val sub = when {
            // Blocked wins over any paid or trial status. For example, a PAID account with a
            // future paidUntil but BLOCKED status shows EXPIRED.
            !isActivePaid || isUserBlocked -> VPNekoMainScreenState.SubscriptionStatus.EXPIRED
            else -> when (accountInfo.status) {
                Status.PAID -> VPNekoMainScreenState.SubscriptionStatus.PREMIUM
                Status.TRIAL -> VPNekoMainScreenState.SubscriptionStatus.TRIAL
                else -> VPNekoMainScreenState.SubscriptionStatus.GUEST
            }
        }
        _uiState.update { state ->
            (state as VPNekoMainScreenState).updateAccountInfo(
                daysLeft = formattedDaysLeft,
                daysLeftFormatted = daysLeftFormatted,
                isUserHasPaid = !isUserBlocked,
                subscriptionStatus = sub,
                subscriptionLoaded = true,
            )
        }
        // A blocked user's tunnel is forced down after the state update, whatever the current
        // connection.
        if (isUserBlocked) {
            tunnelManager.setState(VpnTunnelState.DOWN, null)
        }
    }

    /**
     * Starts as GUEST with the tunnel DOWN; onStart and the account handlers replace the status
     * later.
     */
    override fun initialState(): BaseMainState = VPNekoMainScreenState(
        connectionState = ConnectionState.DOWN,
        whitelistWarningState = WhitelistWarningState(),
        adsTimer = "",
        subscriptionStatus = VPNekoMainScreenState.SubscriptionStatus.GUEST,
    )

    /** The ads bar's timer before any countdown: the whole free time as mm:ss. */
    private fun getInitialTimerStateLabel(): String {
        val totalSeconds = tunnelManager.freeTimeMs / 1000
        return "%02d:%02d".format(totalSeconds / 60, totalSeconds % 60)
    }

    override fun isWhitelistWarningVisible(): Boolean =
        (_uiState.value as VPNekoMainScreenState).whitelistWarningState.visible

    /**
     * Sets the timer label before anything else so the first rendered state already has it.
     */
    init {
        _uiState.update {
            (it as VPNekoMainScreenState).copy(
                adsTimer = getInitialTimerStateLabel(),
            )
        }
        // Both steps run in one coroutine, so the policies dialog is checked before the countdown
        // is collected. The countdown collection keeps the coroutine running while the flow is
        // active.
        viewModelScope.launch {
            useCase.getPoliciesDialogInfo()?.let { dialogInfo ->
                _uiState.update {
                    (it as VPNekoMainScreenState).copy(
                        isPolicyBottomSheetVisible = true,
                        privacyPolicyAgreementSheetMessage = dialogInfo.message,
                        termsLink = dialogInfo.termsLink,
                        privacyPolicyLink = dialogInfo.privacyPolicyLink,
                    )
                }
            }
            // Each value at or below 240 sets the segments-left sheet to the current guest-mode
            // flag. Values above 240 leave the sheet unchanged, and nothing here sets it back to
            // false.
            tunnelManager.countDownTimer.collect { timeLeft ->
                if (timeLeft <= 240) {
                    _uiState.update {
                        (it as VPNekoMainScreenState).copy(showSegmentsLeftBottomSheet = guestRoleUseCase.isGuestMode())
                    }
                }
            }
        }
    }

    /**
     * Refreshes the account and returns true only when it navigated away: app update required, or
     * key limit exceeded. Any other failure is ignored and returns false, keeping the current
     * state.
     */
    private suspend fun loadUserData(): Boolean {
        val result = useCase.getAccountInfoResult(isInternet = true)
        result.onSuccess(::handleAccountInfoSuccess)
            .onFailure { error ->
                when (error) {
                    is ApiException.AppUpdateRequired -> {
                        // A missing payload is passed on as an empty link.
                        routeNavigator.navigateToRoute(AppUpdateDestination(updateLink = error.payload ?: ""))
                        return true
                    }
                    is ApiException.KeyLimitExceeded -> {
                        routeNavigator.navigateToRoute(KeyRebindGraph)
                        return true
                    }
                    else -> {}
                }
            }
        return false
    }

    override fun onAction(action: MainAction) {
        when (action) {
            MainAction.NavigateToProfile -> routeNavigator.navigateToRoute(ProfileDestination.INSTANCE)
            MainAction.NavigateToSupport -> navigateToSupport()
            // A connect tap from a guest toggles the tunnel directly. UP disconnects, and DOWN
            // starts the ad flow that grants access; paying users use the base connect logic.
            MainAction.OnConnectButtonClick -> {
                // Guests connect after watching a rewarded ad
                if ((uiState.value as VPNekoMainScreenState).subscriptionStatus == VPNekoMainScreenState.SubscriptionStatus.GUEST) {
                    when (tunnelManager.tunnelState.value) {
                        VpnTunnelState.UP -> {
                            vpnLog.info(VpnLogEvent.USR_DISCONNECT, "protocol" to "awg")
                            tunnelManager.setState(VpnTunnelState.DOWN, null)
                        }

                        VpnTunnelState.DOWN -> {
                            // The spinner is shown before loadAd, and adListener hides it on
                            // either load outcome.
                            AdRequest
                                .Builder(adUnitId)
                                .build()
                                .also { adRequest ->
                                    _uiState.update { (it as VPNekoMainScreenState).copy(loadingAd = true) }
                                    adLoader.loadAd(adRequest, adListener)
                                }
                        }
                    }
                } else {
                    onConnectButtonClick()
                }
            }

            is MainAction.Reward -> {
                // Clearing the reward flag to null closes the reward sheet; the override runs on
                // the IO dispatcher.
                vpnLog.info(VpnLogEvent.USR_CONNECT, "protocol" to "awg", "reason" to "reward")
                _uiState.update { (it as VPNekoMainScreenState).copy(showBottomSheetRewardedReceived = null) }
                viewModelScope.launch(Dispatchers.IO) {
                    useCase.overrideServer(LocalAccess.OVERRIDE_SERVER, CountryVO.DEFAULT.code)
                }
            }

            // The dialog is hidden before the acceptance is saved, so it closes even if saving
            // suspends for a while.
            MainAction.AcceptPolicies -> {
                viewModelScope.launch {
                    _uiState.update {
                        (it as VPNekoMainScreenState).copy(isPolicyBottomSheetVisible = false)
                    }
                    useCase.repo.setUserAcceptPolicies()
                }
            }

            is MainActionDismissSubscriptionExpiredSheet -> {
                dismissSubscriptionExpiredSheet()
            }

            is MainAction.NavigateToPayment -> {
                // The expired-subscription sheet is closed before the base class handles the
                // payment navigation.
                dismissSubscriptionExpiredSheet()
                super.onAction(action)
            }

            is MainAction.SwitchToGuestMode -> {
                // The FAQ refresh finishes before guest mode is set, because both calls run in
                // order in one coroutine.
                viewModelScope.launch {
                    useCase.refreshFAQ()
                    useCase.setUserGuestMode()
                }
            }

            MainAction.OpenWhitelistArticle -> {
                val url = (_uiState.value as VPNekoMainScreenState).whitelistWarningState.articleUrl
                // With a blank URL nothing happens and the warning stays visible.
                if (url.isNotBlank()) {
                    ctxUtils.openLinkInBrowser(url)
                    dismissWhitelistWarning()
                }
            }
            MainAction.DismissWhitelistWarning -> {
                dismissWhitelistWarning()
            }
            else -> super.onAction(action)
        }
    }

    fun dismissSubscriptionExpiredSheet() {
        _uiState.update { (it as VPNekoMainScreenState).copy(showSubscriptionPurchaseDialog = false) }
    }

    /**
     * Keeps the article URL while hiding the warning, so it is still there if the warning is shown
     * again without a new one.
     */
    fun dismissWhitelistWarning() {
        _uiState.update {
            val state = it as VPNekoMainScreenState
            state.copy(whitelistWarningState = WhitelistWarningState(visible = false, articleUrl = state.whitelistWarningState.articleUrl))
        }
    }

    override fun showWhitelistWarning(articleUrl: String) {
        _uiState.update {
            (it as VPNekoMainScreenState).copy(
                whitelistWarningState = WhitelistWarningState(
                    visible = true,
                    articleUrl = articleUrl,
                ),
            )
        }
    }

    /**
     * Returns true when it navigated to another screen. An active store purchase takes priority
     * over every other check and always returns false. Otherwise the first matching case wins: the
     * premium-applied notice, then the premium ad, then an account refresh for non-guests, and
     * finally the guest state.
     */
    override suspend fun onStart(activity: SingleActivity): Boolean {
        val billingClient = activity.billingClient
        // Cached in the base-class field so that activateGPaySubscription can clear it when the
        // server reports FREE.
        cashedGPaySubscription = payDelegate.getActivePurchase(billingClient)
        if (cashedGPaySubscription != null) {
            activateGPaySubscription()
            return false
        }
        when {
            useCase.shouldShowPremiumAppliedNotification() -> {
                routeNavigator.navigateToRoute(MainPremiumAppliedNotificationDestination.INSTANCE)
                return true
            }

            useCase.shouldShowPremiumAd() -> {
                routeNavigator.navigateToRoute(MainPremiumAdDestination.INSTANCE)
                return true
            }

            guestRoleUseCase.isGuestMode().not() -> {
                val hasDeletedRequest = loadUserData()
                if (hasDeletedRequest) return true
            }

            else -> {
                // Guests are shown as GUEST with isUserHasPaid true and no expired sheet, without
                // contacting the account service.
                _uiState.update {
                    (it as VPNekoMainScreenState).copy(
                        isConnectButtonEnabled = true,
                        showSubscriptionPurchaseDialog = false,
                        subscriptionStatus = VPNekoMainScreenState.SubscriptionStatus.GUEST,
                    )
                }
            }
        }
        return false
    }
}
