/*
 * The referral program card: localized title and message, the invite code and link, and the
 * sharing text with both filled in.
 */
package online.calsarex.client.android.profile.domain

data class ReferralProgramData(
    val title: ProfileText,
    val message: ProfileText,
    val code: String,
    val link: String,
    val sharingText: String,
)
