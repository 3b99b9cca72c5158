/*
 * Receives a subscription reminder alarm and lets SubscriptionNotificationHandler show it.
 */
package awg.notification.subscription

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The system creates BroadcastReceivers with no arguments. The handler therefore comes from Koin
 * through KoinComponent, and it is resolved lazily the first time the coroutine uses it.
 */
class SubscriptionNotificationReceiver : BroadcastReceiver(), KoinComponent {
    private val handler: SubscriptionNotificationHandler by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without the type name is dropped before goAsync, so no pending result is left
        // open. A missing expiry extra reads as 0.
        val typeName = intent.getStringExtra("EXTRA_NOTIFICATION_TYPE") ?: return
        val expiresAtMillis = intent.getLongExtra("EXTRA_EXPIRES_AT_MILLIS", 0L)
        // goAsync keeps the broadcast alive after onReceive returns, so handle can run on the IO
        // pool. finish in the finally block releases it even when handle throws; without it the
        // broadcast would stay held until the system gives up on it.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                handler.handle(typeName, expiresAtMillis)
            } finally {
                pendingResult.finish()
            }
        }
    }
}
