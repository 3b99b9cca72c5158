/*
 * Holds what the profile shows about a subscription; days, date text, button label and free-mode
 * flag default to zero, empty, null and off.
 */
package online.calsarex.client.android.profile.domain

data class SubscriptionData(
    val leftDays: Int = 0,
    val subscriptionValidDate: String = "",
    val title: ProfileText,
    val message: ProfileText.Resource,
    val paymentButtonLabelRes: Int? = null,
    val freeModeAvailable: Boolean = false
)
