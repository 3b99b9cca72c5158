/*
 * Backs a profile screen by keeping its content in one StateFlow and one-shot events in a second
 * StateFlow, and by routing each incoming navigation command to a handler. Account info from
 * MainUseCase or SetFreeStatusUseCase passes through handleAccountInfoSuccess, which maps it into
 * profile and subscription data. Referral data is loaded on its own and merged into the same
 * state. A Play purchase held in cashedGPaySubscription is validated before a new purchase flow
 * starts. Logout brings the tunnel down before it clears the session.
 */
package online.calsarex.client.android.profile.presentation.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import awg.feature.payment.presentation.PayFeatureDelegate
import awg.share.product.config.ProductCapabilitiesImpl

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.SessionClearReason
import online.calsarex.client.android.main.domain.SessionClearResult
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.profile.domain.GetReferralProgramUseCase
import online.calsarex.client.android.profile.domain.ProfileDataMapper
import online.calsarex.client.android.profile.domain.SetFreeStatusUseCase
import online.calsarex.client.android.profile.domain.SubscriptionDataMapper
import online.calsarex.client.android.profile.domain.SubscriptionStatus
import online.calsarex.client.android.profile.domain.VpnLogsHandler
import online.calsarex.client.android.profile.navigation.ProfileNavCommand
import online.calsarex.client.android.profile.navigation.ProfileNavigator
import online.calsarex.client.android.tunnel.TunnelManager

import vpn.core.ContextUtils
import vpn.core.tunnel.VpnTunnelState

class CommonProfileVM(
    val routeNavigator: ProfileNavigator,
    private val tunnelManager: TunnelManager,
    private val mainUseCase: MainUseCase,
    private val guestRoleUseCase: GuestRoleUseCase,
    private val productCapabilities: ProductCapabilitiesImpl,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val profileMenuItemsProvider: ProfileMenuItemsProvider,
    private val profileDataMapper: ProfileDataMapper,
    private val subscriptionDataMapper: SubscriptionDataMapper,
    private val getReferralProgramUseCase: GetReferralProgramUseCase,
    private val setFreeStatusUseCase: SetFreeStatusUseCase,
    private val contextUtils: ContextUtils,
    private val payDelegate: PayFeatureDelegate,
    private val vpnLogsHandler: VpnLogsHandler,
) : ViewModel() {

    /**
     * Starts with no profile, subscription or referral data; the arguments are positional, so they
     * follow CommonProfileScreenState's constructor order and would shift silently if that order
     * changed.
     */
    private val _uiState = MutableStateFlow(
        CommonProfileScreenState(
            null, null, null, false, false, false, emptyList(), false, false, "", true
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * A StateFlow keeps only its latest value and skips a value equal to the current one, so
     * emitting the same event twice in a row reaches collectors once.
     */
    private val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()

    /**
     * Holds a purchase that the next ShowGPay validates before buying; it is cleared after
     * validation, or when handleGPaySubscription finds a FREE account.
     */
    private var cashedGPaySubscription: Purchase? = null
    /** The activity's billing client the cached purchase was read from. */
    private var billingClient: BillingClient? = null
    /**
     * Non-null while a log export runs, so taps on export during that time are ignored.
     */
    private var exportLogsJob: Job? = null

    init {
        // The paywall flag is read once, at construction; later capability changes are not picked
        // up.
        _uiState.update {
            it.copy(
                isPaywallEnabled = productCapabilities.isPaywallEnabled(),
                isStaticRawMode = productCapabilities.isStaticRawMode(),
                menuItems = listOf(
                    profileMenuItemsProvider.settingsItem,
                    profileMenuItemsProvider.supportItem,
                    profileMenuItemsProvider.logoutItem,
                ),
            )
        }
        viewModelScope.launch {
            _uiState.update { it.copy(ctaButtonTitle = null) }
        }
    }

    /**
     * Screen actions: start and retry load the account (through the cached Play purchase when the
     * billing client has one), menu rows open settings, support or the logout dialog, and the
     * referral link is copied or shared as text.
     */
    fun onAction(action: ProfileAction) {
        when (action) {
            is `ProfileAction$OnStart` -> {
                // Loading dots, not the error view, until the first account arrives.
                _uiState.update { it.copy(isLoading = it.profileData == null) }
                load(action.activity)
            }
            is `ProfileAction$OnRetryClick` -> {
                _uiState.update { it.copy(isLoading = true) }
                load(action.activity)
            }
            is `ProfileAction$OnCommonProfileMenuItemClick` -> when (action.item) {
                Settings -> routeNavigator._navCommandFlow.value = ProfileNavCommand.NavigateToSettings
                Support -> routeNavigator._navCommandFlow.value = ProfileNavCommand.NavigateToSupport
                Logout -> _uiState.update { it.copy(showLogoutDialog = true) }
            }
            is `ProfileAction$LogoutConfirmed` -> {
                _uiState.update { it.copy(showLogoutDialog = false) }
                navigate(CommonProfileCommand.Logout)
            }
            is `ProfileAction$LogoutDialogSkipped` -> _uiState.update { it.copy(showLogoutDialog = false) }
            is `ProfileAction$OpenPayment` -> navigate(
                if (cashedGPaySubscription != null) ProfileNavCommand.ShowGPay else ProfileNavCommand.NavigateToPayment
            )
            is `ProfileAction$SwitchToFreeMode` -> navigate(CommonProfileCommand.SetFreeStatus)
            is `ProfileAction$OnLoginItemClick` -> routeNavigator._navCommandFlow.value = ProfileNavCommand.NavigateToEmailLogin
            // As the login screens do: the event is replaced by None after two seconds, so a later
            // tap sends it again.
            is `ProfileAction$OpenTelegram` -> viewModelScope.launch {
                _events.value = Event.OpenTgChannel
                delay(2000L)
                _events.value = Event.None
            }
            is `ProfileAction$BackAction` -> navigate(ProfileNavCommand.NavigateBack)
            is `ProfileAction$CopyReferralProgramLink` -> uiState.value.referralProgramData?.let { referral ->
                val clipboard = contextUtils.context.getSystemService(ClipboardManager::class.java)
                clipboard?.setPrimaryClip(ClipData.newPlainText(null, referral.link))
                _uiState.update { it.copy(isReferralLinkCopied = true) }
            }
            is `ProfileAction$ShareReferralProgram` -> uiState.value.referralProgramData?.let { referral ->
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, referral.sharingText)
                contextUtils.context.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    /**
     * An active Play purchase (read only once billing has started) goes through
     * handleGPaySubscription; a guest gets the guest profile; otherwise the account comes from the
     * backend.
     */
    private fun load(activity: SingleActivity) = viewModelScope.launch {
        if (_uiState.value.isPaywallEnabled && activity.isBillingClientStarted) {
            billingClient = activity.billingClient
            cashedGPaySubscription = payDelegate.getActivePurchase(activity.billingClient)
        }
        when {
            cashedGPaySubscription != null -> handleGPaySubscription()
            // A guest has no backend account: the guest profile with the login entry.
            guestRoleUseCase.isGuestMode() -> _uiState.update { state ->
                state.setResolvedContent(
                    profileDataMapper.getProfileData(SubscriptionStatus.GUEST, null),
                    SubscriptionDataMapper.getSubscriptionData(SubscriptionStatus.GUEST, -1, "", false)
                )
            }
            else -> loadAccountInfo()
        }
    }

    fun navigate(command: NavCommand) {
        // Each command runs in its own coroutine on viewModelScope, so the navigator and payment
        // calls may suspend without blocking the caller; exceptions from the error call and the
        // final branch are thrown inside that coroutine.
        viewModelScope.launch {
            when (command) {
                is ProfileNavCommand.NavigateToMain -> routeNavigator.navigateToMain()
                is ProfileNavCommand.NavigateBack -> routeNavigator.navigateBack()

                is ProfileNavCommand.NavigateToTechSupport -> when (val config = command.appConfig) {
                    null -> error("AppConfig for CommonTechSupportScreen isn't passed")
                    else -> routeNavigator.navigateToTechSupport(config)
                }

                is ProfileNavCommand.NavigateToSubscription -> Unit
                ProfileNavCommand.NavigateToPayment -> routeNavigator._navCommandFlow.value = command

                // Loading is shown first; the cached purchase is validated and dropped before buy,
                // so each cached purchase is validated at most once.
                ProfileNavCommand.ShowGPay -> {
                    _uiState.update { state -> state.copy(isLoading = true) }
                    cashedGPaySubscription?.let { purchase ->
                        // Validated by acknowledging it with the client it was read from.
                        if (!purchase.isAcknowledged) billingClient?.let {
                            payDelegate.acknowledgePurchase(purchase.purchaseToken, purchase.products.first(), it)
                        }
                        cashedGPaySubscription = null
                    }
                    // The paywall of the payment graph does the buying.
                    routeNavigator._navCommandFlow.value = ProfileNavCommand.NavigateToPayment
                }

                CommonProfileCommand.SetFreeStatus -> setFreeStatus()
                CommonProfileCommand.Logout -> logout()
                CommonProfileCommand.OnClickExportLogs -> if (exportLogsJob == null) {
                    // The export is a child of the command coroutine, and invokeOnCompletion
                    // resets the guard whether the export succeeds, fails or is cancelled, so a
                    // later tap can start a new export.
                    exportLogsJob = launch {
                        vpnLogsHandler.export()
                    }.apply {
                        invokeOnCompletion { exportLogsJob = null }
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Only BLOCKED and FREE accounts go through the normal mapping; any other status, or a failed
     * request (where data is null and so is the email), shows the GPAY profile with zero days left
     * and an empty expiration date.
     */
    private suspend fun handleGPaySubscription() {
        mainUseCase.getAccountInfoResult(isInternet = true)
            .getOrNull().let { data ->
                if (data != null && (data.status == Status.BLOCKED || data.status == Status.FREE)) {
                    if (data.status == Status.FREE) {
                        cashedGPaySubscription = null
                    }
                    handleAccountInfoSuccess(data)
                    loadReferralProgram()
                } else {
                    _uiState.update { state ->
                        state.setResolvedContent(
                            profileDataMapper.getProfileData(SubscriptionStatus.GPAY, data?.email),
                            SubscriptionDataMapper.getSubscriptionData(SubscriptionStatus.GPAY, 0, "", false)
                        )
                    }
                    loadReferralProgram()
                }
            }
    }

    /**
     * Referral data is requested before account info, so the two results land in the state one
     * after the other.
     */
    private suspend fun loadAccountInfo() {
        loadReferralProgram()
        mainUseCase.getAccountInfoResult(isInternet = true)
            .onSuccess { accountInfo ->
                handleAccountInfoSuccess(accountInfo)
            }
            .onFailure {
                // On failure all content is cleared and both loading indicators are turned off.
                _uiState.update { state ->
                    state.copy(
                        profileData = null,
                        subscriptionData = null,
                        referralProgramData = null,
                        isLoading = false,
                        isRefreshing = false,
                        isSubscriptionActive = false
                    )
                }
            }
    }

    private fun handleAccountInfoSuccess(accountInfo: AccountInfoDomainModel) {
        // Statuses other than the four listed fall back to GUEST.
        val status = when (accountInfo.status) {
            Status.TRIAL -> SubscriptionStatus.TRIAL
            Status.PAID -> SubscriptionStatus.PREMIUM
            Status.FREE -> SubscriptionStatus.FREE
            Status.BLOCKED -> SubscriptionStatus.EXPIRED
            else -> SubscriptionStatus.GUEST
        }
        // Whole days are counted by integer division and one is added: 100 seconds gives 1, 90000
        // gives 2, and exactly 86400 also gives 2; with no expiration the value is -1.
        val daysLeft =
            accountInfo.secondsUntilExpiration(
                now = Instant.now()
            )?.let { seconds -> (seconds / SECONDS_IN_DAY).toInt() + 1 } ?: -1

        // The expiration is formatted in the device's time zone and locale, and is an empty string
        // when paidUntil is null.
        val expirationDate = accountInfo.paidUntil?.let { instant ->
            val formatter =
                DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm", Locale.getDefault())
            instant.atZone(ZoneId.systemDefault()).format(formatter)
        } ?: ""

        // Only BLOCKED accounts are flagged, and only when the remote config boolean is true.
        val isAffectedBySubscriptionPlacement =
            accountInfo.status == Status.BLOCKED &&
                productCapabilities.remoteConfig.getBoolean(IS_FREE_MODE_ENABLED)

        _uiState.update { state ->
            state.setResolvedContent(
                profileDataMapper.getProfileData(status, accountInfo.email),
                SubscriptionDataMapper.getSubscriptionData(status, daysLeft, expirationDate, isAffectedBySubscriptionPlacement)
            )
        }
    }

    /**
     * Uses the same success mapping and the same failure clearing as loading account info.
     */
    private fun setFreeStatus() = viewModelScope.launch {
        setFreeStatusUseCase.execute().onSuccess { accountInfo ->
            handleAccountInfoSuccess(accountInfo)
        }.onFailure {
            _uiState.update { state ->
                state.copy(
                    profileData = null,
                    subscriptionData = null,
                    referralProgramData = null,
                    isLoading = false,
                    isRefreshing = false,
                    isSubscriptionActive = false
                )
            }
        }
    }

    private suspend fun loadReferralProgram() {
        // A null result or a failure both clear the referral section; isLoading is turned off here
        // only when data is present and profile data has already arrived.
        (getReferralProgramUseCase.execute() ?: Result.success(null)).onSuccess { data ->
            _uiState.update { state ->
                if (data == null) state.clearReferralProgram() else state.copy(referralProgramData = data, isLoading = state.isLoading && state.profileData == null)
            }
        }.onFailure {
            _uiState.update { state -> state.clearReferralProgram() }
        }
    }

    private fun logout() = viewModelScope.launch {
        // The tunnel is set DOWN before the session is cleared.
        tunnelManager.setState(VpnTunnelState.DOWN, null)
        when (mainUseCase.clearCurrentSession(SessionClearReason.USER)) {
            // A restart is signalled through the events flow, while login navigation is written
            // straight into the navigator's command flow.
            SessionClearResult.RequiresRestart -> _events.emit(Event.RestartProcess)
            SessionClearResult.NavigateToLogin -> routeNavigator._navCommandFlow.value = ProfileNavCommand.NavigateToLogin
        }
    }

    private companion object {
        /**
         * Used to turn seconds until expiration into a day count.
         */
        const val SECONDS_IN_DAY = 86_400L
        const val IS_FREE_MODE_ENABLED = "is_free_mode_enabled"
    }
}
