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
    val appVersionLabel: String,

    val isConnectButtonEnabled: Boolean,
    val subscriptionDataLoaded: Boolean,
    val subscriptionDaysLeft: Int,
    val subscriptionExpireDateLabel: String,
    val isLoading: Boolean = false,
    val showSubscriptionPurchaseDialog: Boolean,
    val subscriptionStatus: SubscriptionStatus,

    val showAdsBottomBar: Boolean,
    val adsTimer: String,
    val loadingAd: Boolean,
    val adWrapper: AdWrapperVO?,

    val isPolicyBottomSheetVisible: Boolean,
    val privacyPolicyAgreementSheetMessage: String,
    val termsLink: String,
    val privacyPolicyLink: String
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
        expireDate: String,
        canConnect: Boolean,
        status: SubscriptionStatus,
        dataLoaded: Boolean
    ): VPNekoMainScreenState = copy(
        subscriptionDaysLeft = daysLeft,
        subscriptionExpireDateLabel = expireDate,
        isConnectButtonEnabled = canConnect,
        subscriptionStatus = status,
        subscriptionDataLoaded = dataLoaded,
        showSubscriptionPurchaseDialog = status == SubscriptionStatus.EXPIRED
    )

    /**
     * Changes only the connection state and keeps every other field, returning the base state
     * type.
     */
    override fun setConnectionState(state: ConnectionState): BaseMainState = copy(connectionState = state)
}
