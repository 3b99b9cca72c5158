/*
 * The avatar, the status label and the status that ProfileDataMapper picks for one subscription
 * status.
 */
package online.calsarex.client.android.profile.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class ProfileStatusAppearance(
    @JvmField @DrawableRes val avatarRes: Int,
    @JvmField @StringRes val labelRes: Int,
    @JvmField val status: SubscriptionStatus,
)
