/*
 * Cancels the subscription reminder alarms; the manager sets them through its alarmScheduler.
 */
package awg.notification.subscription.schedulers

import android.app.PendingIntent
import android.content.Intent
import awg.notification.core.AlarmScheduler
import awg.notification.subscription.SubscriptionNotificationReceiver
import awg.notification.subscription.SubscriptionNotificationType

class SubscriptionNotificationScheduler(val alarmScheduler: AlarmScheduler) {
    fun cancelAll() {
        val appContext = alarmScheduler.appContext
        // Each reminder type has its own request code, so each type's alarm is looked up and
        // cancelled on its own.
        SubscriptionNotificationType.entries.forEach { type ->
            val intent = Intent(appContext, SubscriptionNotificationReceiver::class.java)
            // With FLAG_NO_CREATE, getBroadcast returns null instead of making a new PendingIntent
            // when none matches, so types that were never scheduled are skipped. Matching ignores
            // extras, so this bare receiver intent finds alarms that were set with extras and the
            // same request code.
            val pending = PendingIntent.getBroadcast(
                appContext,
                type.requestCode,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            ) ?: return@forEach
            alarmScheduler.alarmManager.cancel(pending)
            // Cancelling the PendingIntent as well means a later NO_CREATE lookup for this type
            // returns null.
            pending.cancel()
        }
    }
}
