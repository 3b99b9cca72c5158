/*
 * Feeds push messages to the messaging service and checks what the notification manager's shadow
 * records. Before each test the notification permission is granted, service notifications are
 * enabled in remote config and startup runs; after it Koin stops. receive() creates a service with
 * Robolectric and passes it a RemoteMessage whose data is a Bundle of the given string pairs, and
 * awaitNotifications polls for up to five seconds before asserting the exact count.
 */
package online.calsarex.client.android.notice.push

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import awg.feature.notice.domain.NoticeCoordinator
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.AppStartupUseCase
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message's data becomes a NoticePush (AwgMessagingService), a notification, and on a tap the page. */
@RunWith(RobolectricTestRunner::class)
class AwgMessagingServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so every read wraps the current notification service.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun start() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        setRemoteConfig(context, mapOf("is_service_notifications_enabled" to "true"))
        runBlocking { getKoin().get<AppStartupUseCase>().startup() }
    }

    @After
    fun stop() = stopKoin()

    private fun receive(vararg data: Pair<String, String>) {
        // A new service per message, so the shown-id check below depends on state kept outside the
        // service instance.
        val service = Robolectric.buildService(AwgMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
    }

    private fun awaitNotifications(count: Int) {
        val deadline = System.currentTimeMillis() + 5_000
        // The loop stops on timeout without failing; the assertion after it catches both too few
        // and too many.
        while (notifications.allNotifications.size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(count, notifications.allNotifications.size)
    }

    @Test
    fun aValidPushPostsItsNotificationWithThePageLink() {
        // Title and channel carry spaces that the posted notification and its intent must not
        // keep.
        receive("id" to "42", "title" to "  Sale ", "payload" to "https://n.example/42", "channel" to " news ")
        awaitNotifications(1)
        // The test looks the notification up at 1,000,000 plus the push id, here 42.
        val posted = notifications.getNotification(1_000_042)
        assertEquals("Sale", posted.extras.getString("android.title"))
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals("https://n.example/42", intent.getStringExtra("awg.notification.extra.NOTICE_PAGE_URL"))
        assertEquals("news", intent.getStringExtra("awg.notification.extra.NOTICE_CHANNEL"))

        // An ftp payload gives a notification without the page URL extra.
        receive("id" to "43", "title" to "Plain", "payload" to "ftp://n.example/43")
        awaitNotifications(2)
        assertNull(shadowOf(notifications.getNotification(1_000_043).contentIntent).savedIntent.getStringExtra("awg.notification.extra.NOTICE_PAGE_URL"))

        // A push id already shown is not shown again.
        receive("id" to "42", "title" to "Sale again")
        // Nothing new should appear, so the test sleeps a fixed time instead of waiting for a
        // change.
        Thread.sleep(300)
        assertEquals("Sale", notifications.getNotification(1_000_042).extras.getString("android.title"))
    }

    @Test
    fun aTapOpensThePageAndInFrontAPushShowsItsPage() {
        receive("id" to "7", "title" to "Hello", "payload" to "https://n.example/7")
        awaitNotifications(1)
        val tap = shadowOf(notifications.getNotification(1_000_007).contentIntent).savedIntent
        Robolectric.buildActivity(SingleActivity::class.java, tap).create().start()
        val coordinator = getKoin().get<NoticeCoordinator>()
        waitFor { coordinator.pendingPage.value != null }
        assertEquals("https://n.example/7", coordinator.pendingPage.value!!.url)

        // With the app in front, a push shows its page in place of a notification.
        coordinator.onClosed("https://n.example/7")
        receive("id" to "8", "title" to "Now", "payload" to "https://n.example/8")
        waitFor { coordinator.pendingPage.value != null }
        assertEquals("https://n.example/8", coordinator.pendingPage.value!!.url)
        // Still one notification: the push received in front posted none.
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun aPushWithoutAPositiveIdOrATitleIsDropped() {
        // Each of these lacks a positive numeric id or a non-blank title.
        receive("id" to "0", "title" to "Zero")
        receive("id" to "abc", "title" to "Letters")
        receive("id" to "44", "title" to "  ")
        receive("title" to "No id")
        Thread.sleep(300)
        assertEquals(0, notifications.allNotifications.size)
    }
}
