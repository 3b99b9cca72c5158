/*
 * What the profile header shows: the e-mail, the status, the name text (guest label or e-mail),
 * the avatar and the status label.
 */
package online.calsarex.client.android.profile.domain

import androidx.annotation.DrawableRes

data class ProfileData(
    val email: String,
    val subscriptionStatus: SubscriptionStatus,
    val displayName: ProfileText,
    @DrawableRes val avatarRes: Int,
    val statusLabel: ProfileText,
)
