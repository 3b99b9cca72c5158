/*
 * Checks that saving login info with a paid-until time schedules three alarms through
 * AlarmManager. It then checks that firing one of them posts a notification on the subscription
 * expiration channel. The chain starts at AuthFacadeImpl.saveLoginInfo, so the alarms are set as a
 * side effect of storing the login, not by calling the notifications manager directly.
 */
package awg.notification.subscription

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.models.LoginInfo
import awg.share.data_store.models.User
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A paid-until date sets the three reminder alarms; a fired one posts its reminder. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionExpirationNotificationsManagerImplTest {
    /**
     * Clears the app graph so the next Robolectric test starts its own.
     */
    @After fun tearDown() = stopKoin()

    @Test
    fun paidUntilSetsThreeAlarmsAndOnePostsItsReminder() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The runtime notification permission is granted up front so the reminder may be posted.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Seconds since the epoch, ten days from now.
        val paidUntil = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TimeUnit.DAYS.toSeconds(10)
        runBlocking {
            getKoin().get<AuthFacadeImpl>().saveLoginInfo(LoginInfo(paidUntil, null, "key", false, "paid", User("a@example.com"), false))
        }
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(3, alarms.size)

        // Sending the PendingIntent directly fires the alarm without moving the clock.
        alarms.first().operation!!.send()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The reminder is posted asynchronously, so the test waits while idling the main looper.
        waitFor { notifications.allNotifications.isNotEmpty() }
        // single() also proves that one fired alarm posts exactly one notification.
        assertEquals("subscription_expiration_notifications", notifications.allNotifications.single().channelId)
    }
}
