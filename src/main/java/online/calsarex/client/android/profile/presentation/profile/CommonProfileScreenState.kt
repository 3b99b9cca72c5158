/*
 * Holds the profile screen's UI state, and its helpers return changed copies instead of changing
 * it in place. Setting the resolved content turns off loading and decides from the profile's
 * status whether to show the login button.
 */
package online.calsarex.client.android.profile.presentation.profile

import online.calsarex.client.android.profile.domain.ProfileData
import online.calsarex.client.android.profile.domain.ProfileMenuItemData
import online.calsarex.client.android.profile.domain.ReferralProgramData
import online.calsarex.client.android.profile.domain.SubscriptionData
import online.calsarex.client.android.profile.domain.SubscriptionStatus

data class CommonProfileScreenState(
    val profileData: ProfileData?,
    val subscriptionData: SubscriptionData?,
    val referralProgramData: ReferralProgramData?,
    val isReferralLinkCopied: Boolean,
    val isLoading: Boolean,
    val isStaticRawMode: Boolean,
    val menuItems: List<ProfileMenuItemData>,
    val showLoginButton: Boolean,
    val showLogoutDialog: Boolean,
    val appVersionLabel: String,
    val isPaywallEnabled: Boolean,
    val isRefreshing: Boolean = false,
    val isSubscriptionActive: Boolean = false,
    val ctaButtonTitle: String? = null,
) {
    /**
     * The copied flag is reset together with the referral data, so it cannot point to a link that
     * was removed.
     */
    fun clearReferralProgram(): CommonProfileScreenState = copy(
        referralProgramData = null,
        isReferralLinkCopied = false,
    )

    fun setResolvedContent(
        profile: ProfileData,
        subscription: SubscriptionData,
    ): CommonProfileScreenState = copy(
        profileData = profile,
        subscriptionData = subscription,
        isLoading = false,
        showLoginButton = profile.subscriptionStatus == SubscriptionStatus.GUEST,
    )

}
