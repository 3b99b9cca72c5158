/*
 * Runs when a reminder alarm's broadcast arrives, turning it into a user notification. It drops
 * the alarm if the type name is unknown or the expiry it carries no longer equals the stored one.
 * It also drops the alarm if the current time does not fit that type. Otherwise, if notifications
 * are enabled, it ensures the channel exists and posts a reminder built from the type's title and
 * message resources.
 */
package awg.notification.subscription

import android.app.Notification
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import awg.notification.core.NotificationPublisher
import awg.share.LocalizationContextUtils
import awg.share.data_store.DataStoreRepository
import one.golos.client.android.R

private const val SUBSCRIPTION_NOTIFICATION_CHANNEL_ID = "subscription_expiration_notifications"

class SubscriptionNotificationHandler(
    private val storeRepository: DataStoreRepository,
    private val publisher: NotificationPublisher,
) {
    suspend fun handle(typeName: String, expiresAtMillis: Long) {
        // Names that match no enum entry are ignored instead of failing.
        val type = SubscriptionNotificationType.entries.firstOrNull { it.name == typeName } ?: return
        val storedExpiration = storeRepository.getExpirationMillis()
        // Guards against stale alarms: stored 5,000 but alarm carrying 4,000 means the expiry
        // changed after scheduling, so nothing is shown.
        if (storedExpiration == null || storedExpiration != expiresAtMillis) return

        val now = System.currentTimeMillis()
        // The first two types remind before expiration, the third one after it
        when (type.ordinal) {
            // Ordinals 0 and 1 show only while the expiry is still ahead, ordinal 2 only once it
            // has passed; any further entry added to the enum would reach the throwing branch.
            0, 1 -> if (expiresAtMillis <= now) return
            2 -> if (expiresAtMillis > now) return
            else -> throw NoWhenBranchMatchedException()
        }

        // When notifications are disabled the reminder is dropped without retry.
        if (publisher.permissionChecker.areNotificationsEnabled()) {
            // Called on every post, so the channel is guaranteed to exist before the notification
            // uses its ID.
            publisher.createChannel(
                R.string.subscription_notification_channel_name,
                R.string.subscription_notification_channel_description,
                SUBSCRIPTION_NOTIFICATION_CHANNEL_ID,
            )
            val notificationManager: NotificationManagerCompat = publisher.notificationManager
            val localizationContextUtils: LocalizationContextUtils = publisher.localizationContextUtils
            // The message appears both as collapsed text and as the expanded BigTextStyle body.
            val builder = NotificationCompat.Builder(publisher.context, SUBSCRIPTION_NOTIFICATION_CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_subscription_notification)
                .setContentTitle(localizationContextUtils.getProductStringWithNewContext(type.titleRes))
                .setContentText(localizationContextUtils.getProductStringWithNewContext(type.messageRes))
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(localizationContextUtils.getProductStringWithNewContext(type.messageRes))
                )
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
            val intent: PendingIntent? = publisher.createLaunchPendingIntent(7001, 0, null, "")
            // If no PendingIntent comes back, the notification has no tap action but still
            // auto-cancels.
            if (intent != null) {
                builder.setContentIntent(intent)
            }
            val notification: Notification = builder.build()
            // Each type has its own notification ID, so a repeat of the same type replaces the
            // earlier one.
            notificationManager.notify(type.notificationId, notification)
        }
    }
}
