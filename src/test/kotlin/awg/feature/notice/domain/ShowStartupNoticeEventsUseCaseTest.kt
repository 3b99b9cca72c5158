/*
 * End-to-end tests of the startup notice flow on Robolectric, using the app's Koin graph and
 * TestBackend. The first test calls ShowStartupNoticeEventsUseCase.onForeground directly and
 * counts events.json fetches in the backend log. It expects no fetch while the remote flag is off.
 * With the flag on, it expects the page posted to NoticeCoordinator.pendingPage and onForeground
 * blocked until the notice view model is closed. The second test launches the app, finds the
 * WebView showing the page, and feeds its client a tapped link twice.
 */
package awg.feature.notice.domain

import android.app.Application
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import awg.feature.notice.presentation.NoticeAction
import awg.feature.notice.presentation.NoticeViewModel
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.LoginInfo
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.AppStartupUseCase
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.coverAndReturn
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.serverAccount
import online.calsarex.client.android.signIn
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.waitFor
import online.calsarex.client.android.webView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * On foreground the mirrors' events.json gives the premium user its page once; the remote flag gates
 * it. From the app's start the page shows, and a link tapped on it opens in the browser each time.
 */
@RunWith(RobolectricTestRunner::class)
class ShowStartupNoticeEventsUseCaseTest {
    /**
     * The rule starts no content of its own; the launched activity supplies it, and the rule is
     * used only to wait for idle.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    /**
     * Counts the requests for events.json in the backend's log; comparing counts shows whether
     * onForeground went to the network.
     */
    private fun eventsLoads() = TestBackend.server.logLines().count { "notifications/events.json" in it }

    @Test
    fun theTargetedPageShowsOnceAnHour() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TestBackend.pointApp(context)
        runBlocking {
            getKoin().get<AppStartupUseCase>().startup()
            // Status "paid" makes the stored user premium, matching the target of the backend's
            // welcome event.
            getKoin().get<DataStoreRepository>().saveLoginData(LoginInfo(0, null, "paid-key", false, "paid", null, false))
        }
        val useCase = getKoin().get<ShowStartupNoticeEventsUseCase>()
        val coordinator = getKoin().get<NoticeCoordinator>()
        val loadsBefore = eventsLoads()
        // The flag is not set yet, so no events.json load is expected.
        runBlocking { useCase.onForeground(null) }
        assertEquals(loadsBefore, eventsLoads())

        setRemoteConfig(context, mapOf("is_service_notifications_enabled" to "true"))
        // onForeground does not return while the page is open, so it runs on its own thread while
        // this thread acts as the user.
        val foreground = thread { runBlocking { useCase.onForeground(null) } }
        // Polls until the coordinator has posted the page.
        waitFor { coordinator.pendingPage.value != null }
        val page = coordinator.pendingPage.value!!
        assertEquals(TestBackend.server.baseUrl + "/notices/welcome.html", page.url)
        // Built with the page as a Koin parameter, in the same way as for the notice screen.
        val screen = getKoin().get<NoticeViewModel> { parametersOf(page) }
        // Finishing at 100 and then closing must release onForeground; join waits at most 5 s, and
        // isAlive must then be false.
        screen.onAction(NoticeAction.PageFinished(100))
        screen.onAction(NoticeAction.Close)
        foreground.join(5_000)
        assertFalse(foreground.isAlive)

        // A further foreground shows no page, and the count rises by exactly one, the load from
        // the run that showed the page.
        runBlocking { useCase.onForeground(null) }
        assertNull(coordinator.pendingPage.value)
        assertEquals(loadsBefore + 1, eventsLoads())
    }

    @Test
    fun theAppShowsThePageAndALinkTappedOnItOpensEachTime() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        setRemoteConfig(app, mapOf("is_service_notifications_enabled" to "true"))
        // Marks the server-side account as paid; the await refreshes the app's account before
        // launch so that the user counts as premium.
        serverAccount(signIn("premium@example.com").publicRequestId).status = "paid"
        await { getKoin().get<AccountRepository>().getAccountResult(true) }
        val activity = launchApp(app)
        var page: WebView? = null
        // Idles compose and searches the activity's view tree each round until a WebView appears.
        waitFor { compose.waitForIdle(); page = webView(activity.window.decorView); page != null }
        val link = "https://example.com/news"
        // A request shaped like a user's tap on a main-frame link: it has a gesture, it is not a
        // redirect, and it uses GET.
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Runs twice so that a second tap is also checked to open the browser, not only the first.
        repeat(2) {
            // True means the WebView does not load the link itself; an activity started with the
            // link as its data is expected instead.
            assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, tap))
            waitFor { compose.waitForIdle(); shadowOf(app).nextStartedActivity?.dataString == link }
            coverAndReturn(activity) // the browser, then back to the app
            compose.waitForIdle()
        }
    }

}
