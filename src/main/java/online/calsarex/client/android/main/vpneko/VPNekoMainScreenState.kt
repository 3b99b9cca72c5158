/*
 * Holds one immutable snapshot of the main VPN screen, grouping connection and whitelist status,
 * subscription details, ad bar data and the privacy policy sheet. Updates never mutate it: each
 * helper returns a data-class copy with only its own fields replaced, so callers must keep the
 * returned instance.
 */
package online.calsarex.client.android.main.vpneko

import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.WhitelistWarningState
import online.calsarex.client.android.main.presentation.model.AdWrapperVO

data class VPNekoMainScreenState(
    override val connectionState: ConnectionState,
    val whitelistWarningState: WhitelistWarningState,
    val appVersionLabel: String = "",

    val isConnectButtonEnabled: Boolean = false,
    val subscriptionDataLoaded: Boolean = false,
    val subscriptionDaysLeft: Int = 0,
    val subscriptionExpireDateLabel: String = "",
    val isLoading: Boolean = false,
    val showSubscriptionPurchaseDialog: Boolean = false,
    val subscriptionStatus: SubscriptionStatus,

    val showAdsBottomBar: Boolean = false,
    val adsTimer: String,
    val loadingAd: Boolean = false,
    val adWrapper: AdWrapperVO? = null,

    val isPolicyBottomSheetVisible: Boolean = false,
    val privacyPolicyAgreementSheetMessage: String = "",
    val termsLink: String = "",
    val privacyPolicyLink: String = "",
    /** true after a reward, false when the ad is dismissed, null once the reward is taken. */
    val showBottomSheetRewardedReceived: Boolean? = null,
    val showSegmentsLeftBottomSheet: Boolean = false,
) : BaseMainState() {

    enum class SubscriptionStatus {
        GUEST,
        FREE,
        TRIAL,
        PREMIUM,
        EXPIRED
    }

    /**
     * Replaces all subscription fields in one copy and derives the purchase dialog flag from the
     * status, e.g. EXPIRED gives true while TRIAL gives false, which also hides a dialog shown
     * earlier.
     */
    fun updateAccountInfo(
        daysLeft: Int,
        daysLeftFormatted: String,
        isUserHasPaid: Boolean,
        subscriptionStatus: SubscriptionStatus,
        subscriptionLoaded: Boolean
    ): VPNekoMainScreenState = copy(
        subscriptionDaysLeft = daysLeft,
        subscriptionExpireDateLabel = daysLeftFormatted,
        isConnectButtonEnabled = isUserHasPaid,
        subscriptionStatus = subscriptionStatus,
        subscriptionDataLoaded = subscriptionLoaded,
        showSubscriptionPurchaseDialog = subscriptionStatus == SubscriptionStatus.EXPIRED
    )

    /**
     * Changes only the connection state and keeps every other field, returning the base state
     * type.
     */
    override fun setConnectionState(state: ConnectionState): BaseMainState = copy(connectionState = state)
}
