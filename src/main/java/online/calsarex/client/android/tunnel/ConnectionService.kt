/*
 * Foreground service that keeps the app's process in the foreground while the AWG connection is
 * up, showing the connection notification on the shared "vpnn service notification" channel.
 */
package online.calsarex.client.android.tunnel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import one.golos.client.android.R
import org.koin.core.context.GlobalContext

class ConnectionService : Service() {

    /**
     * Returning null means clients cannot bind to the service and it runs only through start
     * requests.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If Koin is not started or has no factory, factory is null, the test below sees null !=
        // true, and the channel is created on every start.
        val factory = GlobalContext.getOrNull()?.getOrNull<AwgXrayNotificationFactory>()
        // Notification channels exist only from API 26; on older releases NotificationCompat
        // ignores the channel id.
        if (factory?.channelCreated != true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.connection_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
            factory?.channelCreated = true
        }
        // If the package has no launch intent, contentIntent is null and tapping the notification
        // opens nothing.
        val contentIntent = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_tile)
            .setContentTitle(getString(R.string.app_label))
            .setContentText(getString(R.string.connection_notification_content_message))
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .setSilent(true)
            .build()
        // Each start posts the notification under the same id 2, so a repeated start replaces it
        // rather than adding a second one.
        startForeground(NOTIFICATION_ID, notification)
        // If the system kills the process, it does not recreate the service until the service is
        // started again.
        return START_NOT_STICKY
    }

    private companion object {
        const val CHANNEL_ID = "vpnn service notification"
        const val NOTIFICATION_ID = 2
    }
}
