/*
 * Runs the main screen for this product variant. It works out a subscription status (guest, free,
 * trial, premium, expired or none) and turns it into a bottom-bar state and a connect-enabled
 * flag. onStart takes one of several paths: a startup banner, an active billing purchase, guest
 * mode or an account load. Each path sets currentSubscriptionStatus and accountConnectEnabled,
 * then calls updateUiStateFromStatus and restartTimersIfNeeded. The tunnel state collected in init
 * feeds currentTunnelState, so the timers are re-evaluated each time the tunnel goes up or down.
 * Guest free time is kept per local calendar day through guestRoleUseCase and counts down both in
 * memory and in storage while connected.
 */
package online.calsarex.client.android.main.peremen

import androidx.lifecycle.viewModelScope
import awg.feature.payment.presentation.PayFeatureDelegate
import awg.network.ApiException
import awg.share.LocalizationContextUtils
import awg.share.product.config.ProductCapabilitiesImpl
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import one.golos.client.android.R
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.VpnProtocolResolver
import online.calsarex.client.android.main.AwgUseCase
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.SessionClearReason
import online.calsarex.client.android.main.domain.SessionClearResult
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.main.domain.WhitelistPopupUseCase
import online.calsarex.client.android.main.navigation.MainDailyLimitDestination
import online.calsarex.client.android.main.navigation.MainPremiumAdDestination
import online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination
import online.calsarex.client.android.main.navigation.MainSubscriptionExpiredDestination
import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.BaseMainViewModel
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.WhitelistWarningState
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.profile.navigation.ProfileDestination
import online.calsarex.client.android.support.domain.SupportEntryPointUseCase
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator
import vpn.core.ContextUtils
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLog
import vpn.network.verifier.NetworkVerifierUseCase

internal class PeremenMainViewModel(
    override val routeNavigator: RouteNavigator,
    useCase: MainUseCase,
    guestRoleUseCase: GuestRoleUseCase,
    tunnelManager: TunnelManager,
    ctxUtils: ContextUtils,
    private val localizationContextUtils: LocalizationContextUtils,
    productCapabilitiesImpl: ProductCapabilitiesImpl,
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
    routeNavigator = routeNavigator,
    useCase = useCase,
    guestRoleUseCase = guestRoleUseCase,
    tunnelManager = tunnelManager,
    ctxUtils = ctxUtils,
    productCapabilities = productCapabilitiesImpl,
    remoteConfig = remoteConfigRepository,
    vlessConnection = vlessConnectionCoordinator,
    vpnProtocolResolver = vpnProtocolResolver,
    awgUseCase = awgUseCase,
    appReviewUseCase = appReviewUseCase,
    supportEntryPointUseCase = supportEntryPointUseCase,
    deletedRequestPolicy = deletedRequestPolicy,
    vpnLog = vpnLog,
    networkVerifierUseCase = networkVerifierUseCase,
    whitelistPopupUseCase = whitelistPopupUseCase,
) {
    // Ticks the bottom bar. It is always cancelled and replaced by restartTimersIfNeeded, and is
    // null when the current status needs no ticking.
    private var bottomBarTimerJob: Job? = null
    // Writes the in-memory guest remaining time to storage every second. It exists only while the
    // status is Guest with time left and the tunnel is UP.
    private var saveRemainMillisJob: Job? = null
    // Mirror of tunnelManager.tunnelState, set by the collector in init. It reads DOWN until the
    // first emission arrives.
    private var currentTunnelState: VpnTunnelState = VpnTunnelState.DOWN
    // Single source for both the bottom bar and the connect flag. It stays None until an onStart
    // path or a guest switch replaces it.
    private var currentSubscriptionStatus: PeremenSubscriptionStatus = PeremenSubscriptionStatus.None
    // Becomes connectionEnabled for every status except Guest, where remaining time decides
    // instead.
    private var accountConnectEnabled = false

    init {
        _uiState.update { (it as PeremenMainScreenState).copy(proxyType = null) }
        viewModelScope.launch {
            // Every tunnel change restarts the timers. For example, a guest tunnel going DOWN
            // makes the timer delay null, so the countdown and the saving both stop.
            tunnelManager.tunnelState.collect { state ->
                currentTunnelState = state
                restartTimersIfNeeded()
            }
        }
    }

    // Starts with ConnectionState.DOWN and the bottom bar hidden. The TV flag is read once here
    // from ctxUtils.isTv().
    override fun initialState(): PeremenMainScreenState = PeremenMainScreenState(
        ConnectionState.DOWN,
        WhitelistWarningState(),
        "",
        PeremenMainScreenState.BottomBarUiState.Hidden,
        emptyList(),
        0,
        ctxUtils.isTv(),
        false,
        false,
    )
    override fun isWhitelistWarningVisible(): Boolean {
        // The cast relies on the base state type being PeremenMainScreenState.
        return (_uiState.value as PeremenMainScreenState).whitelistWarningState.visible
    }
    override fun showWhitelistWarning(articleUrl: String) {
        _uiState.update {
            (it as PeremenMainScreenState).copy(
                whitelistWarningState = WhitelistWarningState(
                    visible = true,
                    articleUrl = articleUrl,
                ),
            )
        }
    }

    private fun dismissWhitelistWarning() {
        _uiState.update {
            (it as PeremenMainScreenState).copy(
                whitelistWarningState = it.whitelistWarningState.copy(visible = false),
            )
        }
    }

    override fun onAction(action: MainAction) {
        when (action) {
            // The article opens only for a non-blank URL. The warning is dismissed only after it
            // opens, so a blank URL leaves the warning visible.
            MainAction.OpenWhitelistArticle -> {
                val articleUrl = (_uiState.value as PeremenMainScreenState).whitelistWarningState.articleUrl
                if (articleUrl.isNotBlank()) {
                    ctxUtils.openLinkInBrowser(articleUrl)
                    dismissWhitelistWarning()
                }
            }
            MainAction.DismissWhitelistWarning -> dismissWhitelistWarning()
            MainAction.NavigateToProfile -> routeNavigator.navigateToRoute(ProfileDestination.INSTANCE)
            MainAction.NavigateToSupport -> navigateToSupport()
            MainAction.OnConnectButtonClick -> onConnectButtonClick()
            // The tunnel is brought down before the session is cleared. RequiresRestart only sets
            // guest mode and emits a restart event. NavigateToLogin stays in-process: account
            // connect is disabled and the screen switches to guest status with today's remaining
            // time.
            MainAction.SwitchToGuestMode -> viewModelScope.launch(Dispatchers.IO) {
                tunnelManager.setState(VpnTunnelState.DOWN, null)
                when (useCase.clearCurrentSession(SessionClearReason.GUEST)) {
                    SessionClearResult.RequiresRestart -> {
                        guestRoleUseCase.setGuestMode(true)
                        _events.emit(Event.RestartProcess)
                    }
                    SessionClearResult.NavigateToLogin -> {
                        guestRoleUseCase.setGuestMode(true)
                        val remainingMillis = loadRemainingGuestMillis()
                        accountConnectEnabled = false
                        applyGuestStatus(remainingMillis)
                    }
                }
            }
            is MainAction.SelectProxyType -> viewModelScope.launch(Dispatchers.IO) {
                // The chosen index is stored together with the label list currently on screen.
                val items = (_uiState.value as PeremenMainScreenState).segmentList
                useCase.setSelectedProxyTypeIndex(action.index, items)
            }
            else -> super.onAction(action)
        }
    }

    // Returns true only when it has navigated away (a banner, an app update or a key rebind),
    // otherwise false. The VPN list is synced first. After that the order is banners, active
    // purchase, guest mode, then account data, and the first path that applies ends the method.
    override suspend fun onStart(activity: SingleActivity): Boolean {
        _uiState.update { syncVpnListToggleIfSupported(it) }

        if (navigateIfStartupBannerNeeded()) return true

        // An active purchase is checked before guest mode, so it takes priority even for a guest.
        cashedGPaySubscription = payDelegate.getActivePurchase(activity.billingClient)
        if (cashedGPaySubscription != null) {
            activateGPaySubscription()
            return false
        }

        if (guestRoleUseCase.isGuestMode()) {
            setupGuestFreeTime()
            return false
        }

        return loadUserData()
    }

    // If the server already reports FREE or BLOCKED, the cached purchase is dropped and normal
    // account handling applies. Otherwise connect is enabled with status None, which hides the
    // bottom bar, and internal browsers are enabled only when account info could be loaded.
    private suspend fun activateGPaySubscription() {
        val accountInfo = useCase.getAccountInfoResult(isInternet = true).getOrNull()
        if (accountInfo != null && (accountInfo.status == Status.FREE || accountInfo.status == Status.BLOCKED)) {
            cashedGPaySubscription = null
            handleAccountInfoSuccess(accountInfo)
            return
        }
        accountConnectEnabled = true
        currentSubscriptionStatus = PeremenSubscriptionStatus.None
        _uiState.update {
            (it as PeremenMainScreenState).copy(
                isInternalBrowsersEnabled = accountInfo != null,
            )
        }
        updateUiStateFromStatus()
        restartTimersIfNeeded()
    }

    // Banners are checked in a fixed priority. The premium-applied notice needs both a brand-new
    // account and the use-case flag. The first match navigates, and the true result stops onStart.
    private suspend fun navigateIfStartupBannerNeeded(): Boolean {
        val info = useCase.getAccountInfoResult(isInternet = false).getOrNull()
        if (info != null && info.isBrandNew && useCase.shouldShowPremiumAppliedNotification()) {
            routeNavigator.navigateToRoute(MainPremiumAppliedNotificationDestination.INSTANCE)
            return true
        }
        if (useCase.shouldShowPremiumAd()) {
            routeNavigator.navigateToRoute(MainPremiumAdDestination.INSTANCE)
            return true
        }
        if (useCase.shouldShowPremiumExpiredNotification()) {
            routeNavigator.navigateToRoute(MainSubscriptionExpiredDestination.INSTANCE)
            return true
        }
        if (useCase.shouldShowDailyLimitNotification()) {
            routeNavigator.navigateToRoute(MainDailyLimitDestination.INSTANCE)
            return true
        }
        return false
    }

    // Success updates the status and returns false. AppUpdateRequired navigates with its payload,
    // or an empty string when there is none. KeyLimitExceeded opens the rebind graph. Any other
    // error returns false and leaves the status unchanged.
    private suspend fun loadUserData(): Boolean =
        useCase.getAccountInfoResult(isInternet = true).fold(
            { handleAccountInfoSuccess(it); false },
            { error ->
                when (error) {
                    is ApiException.AppUpdateRequired -> { routeNavigator.navigateToRoute(AppUpdateDestination(error.payload ?: "")); true }
                    is ApiException.KeyLimitExceeded -> { routeNavigator.navigateToRoute(KeyRebindGraph); true }
                    else -> false
                }
            }
        )

    // After the guest status is applied, a tunnel left UP with no time remaining is shut down at
    // once.
    private suspend fun setupGuestFreeTime() {
        guestRoleUseCase.setGuestMode(true)
        val remainingMillis = loadRemainingGuestMillis()
        applyGuestStatus(remainingMillis)
        stopTunnelWhenGuestTimeExhausted(remainingMillis)
    }

    // Guests always get internal browsers. Whether they can connect is decided from
    // remainingMillis inside updateUiStateFromStatus.
    private fun applyGuestStatus(remainingMillis: Long) {
        currentSubscriptionStatus = PeremenSubscriptionStatus.Guest(remainingMillis)
        _uiState.update { (it as PeremenMainScreenState).copy(isInternalBrowsersEnabled = true) }
        updateUiStateFromStatus()
        restartTimersIfNeeded()
    }

    private suspend fun saveRemainMillisIfGuest() {
        val status = currentSubscriptionStatus
        if (status is PeremenSubscriptionStatus.Guest) {
            // Negative values are clamped, so storage never holds less than zero.
            guestRoleUseCase.saveGuestFreeMillis(status.availableFreeMillis.coerceAtLeast(0L))
        }
    }

    // Acts only when time is used up and the tunnel is UP. Zero is written before the tunnel is
    // stopped.
    private suspend fun stopTunnelWhenGuestTimeExhausted(remainingMillis: Long) {
        if (remainingMillis <= 0L && tunnelManager.tunnelState.value == VpnTunnelState.UP) {
            guestRoleUseCase.saveGuestFreeMillis(0L)
            tunnelManager.setState(VpnTunnelState.DOWN, null)
        }
    }

    // Guest time resets every day; while the tunnel is up, time passed since the last save is subtracted.
    private suspend fun loadRemainingGuestMillis(): Long {
        // Converts remote-config minutes to milliseconds, for example 30 becomes 1,800,000.
        val totalFreeMillis = remoteConfig.remoteConfig.getLong("free_time_minutes") * 60 * 1000L
        val currentEpochDay = LocalDate.now(ZoneId.systemDefault()).toEpochDay()
        val savedEpochDay = guestRoleUseCase.getGuestFreeEpochDay()
        // The first load on a new local day resets both the day marker and the stored time to the
        // full allowance.
        if (savedEpochDay != currentEpochDay) {
            guestRoleUseCase.saveGuestFreeEpochDay(currentEpochDay)
            guestRoleUseCase.saveGuestFreeMillis(totalFreeMillis)
            return totalFreeMillis
        }
        // The clamp keeps a stored value within the current allowance, for example when the config
        // value has been lowered.
        val storedRemainingMillis = guestRoleUseCase.getGuestFreeMillis()
            .coerceIn(0L, totalFreeMillis)
        if (tunnelManager.tunnelState.value != VpnTunnelState.UP) return storedRemainingMillis

        val updatedAt = guestRoleUseCase.getGuestFreeMillisUpdatedAt()
        // Without a positive update timestamp no elapsed time can be worked out, so the stored
        // value is used as is.
        if (updatedAt <= 0L) return storedRemainingMillis

        // Example: 600,000 stored and last updated 120,000 ms ago gives 480,000, which is saved
        // back. A clock that moved backwards counts as 0 elapsed.
        val elapsedMillis = (System.currentTimeMillis() - updatedAt).coerceAtLeast(0L)
        return (storedRemainingMillis - elapsedMillis)
            .coerceIn(0L, totalFreeMillis)
            .also { calculatedMillis ->
                if (calculatedMillis != storedRemainingMillis) {
                    guestRoleUseCase.saveGuestFreeMillis(calculatedMillis)
                }
            }
    }

    private fun handleAccountInfoSuccess(domain: AccountInfoDomainModel) {
        val paidUntil = domain.paidUntil
        // calculateLeftDays is measured against the current instant.
        val leftDays = calculateLeftDays(paidUntil, Instant.now())

        // BLOCKED disables both connecting and internal browsers.
        accountConnectEnabled = domain.status != Status.BLOCKED
        _uiState.update {
            (it as PeremenMainScreenState).copy(
                isInternalBrowsersEnabled = domain.status != Status.BLOCKED,
            )
        }
        // Status values are checked first. leftDays < 0 is reached only for other statuses such as
        // BLOCKED and gives Expired. The fallback Guest(0) shows the limit label and disables
        // connecting.
        currentSubscriptionStatus = when {
            domain.status == Status.FREE -> PeremenSubscriptionStatus.Free
            domain.status == Status.PAID -> PeremenSubscriptionStatus.Premium(paidUntil = paidUntil)
            domain.status == Status.TRIAL -> PeremenSubscriptionStatus.Trial(paidUntil = paidUntil)
            leftDays < 0 -> PeremenSubscriptionStatus.Expired
            else -> PeremenSubscriptionStatus.Guest(0L)
        }
        updateUiStateFromStatus()
        restartTimersIfNeeded()

        // Runs after the UI update, so a blocked account sees its state before the tunnel is
        // forced down.
        if (!accountConnectEnabled) {
            tunnelManager.setState(VpnTunnelState.DOWN, null)
        }
    }

    private fun restartTimersIfNeeded() {
        // Both jobs are cancelled first, so at most one of each is ever running.
        bottomBarTimerJob?.cancel()
        saveRemainMillisJob?.cancel()

        val isTunnelUp = currentTunnelState == VpnTunnelState.UP
        val status = currentSubscriptionStatus

        // A guest with time left and the tunnel UP ticks every second. Trial and Premium refresh
        // every minute so their text stays current. Every other case gets no timer.
        val timerDelayMillis = when {
            status is PeremenSubscriptionStatus.Guest &&
                status.availableFreeMillis > 0L &&
                isTunnelUp -> 1_000L
            status is PeremenSubscriptionStatus.Trial ||
                status is PeremenSubscriptionStatus.Premium -> 60 * 1_000L
            else -> null
        }

        bottomBarTimerJob = timerDelayMillis?.let { delayMillis ->
            viewModelScope.launch(Dispatchers.IO) {
                while (true) {
                    delay(delayMillis)
                    // The status is read again on each tick because other paths may replace it
                    // while the loop runs.
                    val current = currentSubscriptionStatus
                    if (current is PeremenSubscriptionStatus.Guest) {
                        // Each tick subtracts the delay. For example, 2,500 becomes 1,500, then
                        // 500, then 0, and at 0 the tunnel is stopped and the loop ends.
                        val remainingMillis = (current.availableFreeMillis - delayMillis).coerceAtLeast(0L)
                        currentSubscriptionStatus = PeremenSubscriptionStatus.Guest(remainingMillis)
                        updateUiStateFromStatus()
                        if (remainingMillis <= 0L) {
                            stopTunnelWhenGuestTimeExhausted(remainingMillis)
                            break
                        }
                    } else {
                        updateUiStateFromStatus()
                    }
                }
            }
        }

        // Kept separate from the ticker so storage follows the in-memory countdown. Guards the
        // same way as the one-second guest timer.
        saveRemainMillisJob = if (
            status is PeremenSubscriptionStatus.Guest &&
            status.availableFreeMillis > 0L &&
            isTunnelUp
        ) {
            viewModelScope.launch(Dispatchers.IO) {
                while (true) {
                    delay(1_000L)
                    saveRemainMillisIfGuest()
                }
            }
        } else {
            null
        }
    }

    private fun updateUiStateFromStatus() {
        val status = currentSubscriptionStatus
        val now = Instant.now()
        // Plural strings are resolved through localizationContextUtils with a fresh localized
        // context.
        val formatPlural = { resId: Int, count: Int ->
            localizationContextUtils.getProductQuantityStringWithNewContext(resId, count)
        }
        // Example: 754,000 ms is 754 s, shown as "12:34". Minutes are not wrapped into hours, so
        // two hours shows as "120:00".
        val formatTime = { millis: Long ->
            val totalSeconds = millis / 1_000L
            "%02d:%02d".format(totalSeconds / 60, totalSeconds % 60)
        }

        val nextBottomBarUiState = when (status) {
            PeremenSubscriptionStatusFree -> PeremenMainScreenState.BottomBarUiState.Free
            is PeremenSubscriptionStatus.Expired -> PeremenMainScreenState.BottomBarUiState.Expired
            is PeremenSubscriptionStatus.Guest -> {
                // Exhausted guest time shows the limit label with no time text.
                if (status.availableFreeMillis <= 0L) {
                    PeremenMainScreenState.BottomBarUiState.Timer(
                        mode = PeremenMainScreenState.BottomBarUiState.Mode.GUEST,
                        title = localizationContextUtils.getProductStringWithNewContext(
                            R.string.peremen_main_screen_timer_limit_label,
                        ),
                        timeText = null,
                        isAlert = false,
                    )
                } else {
                    // The alert style turns on below ten minutes, for example at 599,999 ms.
                    PeremenMainScreenState.BottomBarUiState.Timer(
                        mode = PeremenMainScreenState.BottomBarUiState.Mode.GUEST,
                        title = localizationContextUtils.getProductStringWithNewContext(
                            R.string.peremen_main_screen_timer_label,
                        ),
                        timeText = formatTime(status.availableFreeMillis),
                        isAlert = status.availableFreeMillis < 10 * 60 * 1_000L,
                    )
                }
            }
            is PeremenSubscriptionStatus.Premium -> {
                // Premium is shown only when fewer than 8 days remain. A negative count is shown
                // as 0.
                val daysLeft = calculateLeftDays(status.paidUntil, now)
                if (daysLeft < 8) {
                    PeremenMainScreenState.BottomBarUiState.Timer(
                        mode = PeremenMainScreenState.BottomBarUiState.Mode.PREMIUM,
                        title = formatPlural(R.plurals.peremen_left_days_label_1, daysLeft.coerceAtLeast(0)),
                        timeText = formatPlural(R.plurals.peremen_left_days_label_2, daysLeft.coerceAtLeast(0)),
                        isAlert = true,
                    )
                } else {
                    PeremenMainScreenState.BottomBarUiState.Hidden
                }
            }
            is PeremenSubscriptionStatus.Trial -> {
                // A missing or past paidUntil becomes 0, which falls outside the range below and
                // hides the bar.
                val remainingMillis = status.paidUntil
                    ?.let { Duration.between(now, it).toMillis() }
                    ?.coerceAtLeast(0L)
                    ?: 0L
                // Shown only during the last 24 hours of the trial.
                if (remainingMillis in 1L..24 * 60 * 60 * 1_000L) {
                    val timeText = if (remainingMillis < 60 * 60 * 1_000L) {
                        // Rounds up to whole minutes, for example 90,001 ms shows as 2 minutes.
                        val minutes = ((remainingMillis + 60_000L - 1L) / 60_000L).toInt()
                        formatPlural(R.plurals.peremen_trial_left_minutes_label, minutes)
                    } else {
                        // Rounds up to whole hours, for example 3,600,001 ms shows as 2 hours.
                        val hours = ((remainingMillis + 60 * 60 * 1_000L - 1L) / (60 * 60 * 1_000L)).toInt()
                        formatPlural(R.plurals.peremen_trial_left_hours_label, hours)
                    }
                    PeremenMainScreenState.BottomBarUiState.Timer(
                        mode = PeremenMainScreenState.BottomBarUiState.Mode.TRIAL,
                        title = localizationContextUtils.getProductStringWithNewContext(
                            R.string.peremen_left_time_title,
                        ),
                        timeText = timeText,
                        isAlert = remainingMillis <= 20 * 60 * 1_000L,
                    )
                } else {
                    PeremenMainScreenState.BottomBarUiState.Hidden
                }
            }
            PeremenSubscriptionStatus.None -> PeremenMainScreenState.BottomBarUiState.Hidden
        }

        // A guest can connect only while time remains. Every other status uses
        // accountConnectEnabled.
        _uiState.update {
            (it as PeremenMainScreenState).copy(
                isConnectButtonEnabled = when (status) {
                    is PeremenSubscriptionStatus.Guest -> status.availableFreeMillis > 0L
                    else -> accountConnectEnabled
                },
                bottomBar = nextBottomBarUiState,
            )
        }
    }

    override suspend fun syncVpnListToggleIfSupported(uiState: BaseMainState): BaseMainState {
        val items = useCase.getVpnList()
        // A saved index past the end is reset to 0 and persisted. For example, index 3 with two
        // items (lastIndex 1) becomes 0. An empty list has lastIndex -1, so even index 0 is
        // rewritten.
        val safeIndex = useCase.getSelectedProxyTypeIndex().let { if (it > items.lastIndex) { useCase.saveSelectedProxyType(0); 0 } else it }
        return (uiState as PeremenMainScreenState).copy(segmentList = items, selectedIndex = safeIndex)
    }

    // Whole days from now to paidUntil, rounded down, so a past date gives a negative count; no
    // paid period counts as past.
    private fun calculateLeftDays(paidUntil: Instant?, now: Instant): Int =
        paidUntil?.let { Math.floorDiv(Duration.between(now, it).seconds, 86_400L).toInt() } ?: -1

    // Stops both ticking jobs when the view model is cleared.
    override fun onCleared() {
        bottomBarTimerJob?.cancel()
        saveRemainMillisJob?.cancel()
    }
}
