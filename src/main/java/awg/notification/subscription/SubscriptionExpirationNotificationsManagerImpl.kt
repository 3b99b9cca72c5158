/*
 * Keeps the stored subscription expiry and its reminder alarms in step. Each update first asks the
 * scheduler to cancel everything. A missing or non-positive value clears storage, and any other
 * value is saved. If that expiry is still ahead, one wake-up alarm is set per notification type
 * whose trigger time has not yet passed, and its broadcast carries the type name and expiry.
 */
package awg.notification.subscription

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import awg.notification.core.AlarmScheduler
import awg.notification.subscription.schedulers.SubscriptionNotificationScheduler
import awg.share.data_store.DataStoreRepository

class SubscriptionExpirationNotificationsManagerImpl(
    private val storeRepository: DataStoreRepository,
    private val scheduler: SubscriptionNotificationScheduler,
) {
    suspend fun onExpirationUpdated(expiresAtMillis: Long?) {
        // Cancelling before anything else means a changed or cleared expiry never leaves alarms
        // built from the old value.
        scheduler.cancelAll()

        if (expiresAtMillis == null || expiresAtMillis <= 0) {
            storeRepository.clearExpirationMillis()
            return
        }

        storeRepository.saveExpirationMillis(expiresAtMillis)
        val now = System.currentTimeMillis()
        if (expiresAtMillis <= now) return

        // Trigger is expiry minus the type's offset, e.g. expiry 10,000,000 with offset 3,600,000
        // fires at 6,400,000.
        SubscriptionNotificationType.entries.forEach { type ->
            val triggerAtMillis = expiresAtMillis - type.triggerOffsetMillis
            // Reminders whose trigger time has already passed are skipped
            if (triggerAtMillis <= System.currentTimeMillis()) return@forEach

            val alarmScheduler: AlarmScheduler = scheduler.alarmScheduler
            val appContext = alarmScheduler.appContext
            val intent = Intent(appContext, SubscriptionNotificationReceiver::class.java)
            intent.putExtra("EXTRA_NOTIFICATION_TYPE", type.name)
            intent.putExtra("EXTRA_EXPIRES_AT_MILLIS", expiresAtMillis)
            // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code keeps
            // its identity but gets the new extras.
            val broadcast: PendingIntent? = PendingIntent.getBroadcast(
                appContext,
                type.requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            if (broadcast == null) return@forEach
            // Wall-clock time, wakes the device and may fire during Doze, though not at an exact
            // moment.
            alarmScheduler.alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, broadcast)
        }
    }
}
