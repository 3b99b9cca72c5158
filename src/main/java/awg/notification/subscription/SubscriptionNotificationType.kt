/*
 * The subscription expiry reminders: two before the expiry, one after it. Each has its trigger
 * offset from the expiry, its alarm request code, its notification id and its texts.
 */
package awg.notification.subscription

import one.golos.client.android.R

enum class SubscriptionNotificationType(
    val triggerOffsetMillis: Long,
    val requestCode: Int,
    val notificationId: Int,
    val titleRes: Int,
    val messageRes: Int,
) {
    THREE_DAYS_LEFT(
        3 * DAY_MILLIS, 7101, 7201,
        R.string.subscription_notification_three_days_title,
        R.string.subscription_notification_three_days_message,
    ),
    ONE_DAY_LEFT(
        DAY_MILLIS, 7102, 7202,
        R.string.subscription_notification_one_day_title,
        R.string.subscription_notification_one_day_message,
    ),
    EXPIRED(
        -HOUR_MILLIS, 7103, 7203,
        R.string.subscription_notification_expired_title,
        R.string.subscription_notification_expired_message,
    ),
}

private const val HOUR_MILLIS = 60 * 60 * 1000L
private const val DAY_MILLIS = 24 * HOUR_MILLIS
