package awg.feature.notice.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.feature.notice.presentation.NoticeAction
import awg.feature.notice.presentation.NoticeViewModel
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.LoginInfo
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.AppStartupUseCase
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner

/** On foreground the mirrors' events.json gives the premium user its page once; the remote flag gates it. */
@RunWith(RobolectricTestRunner::class)
class ShowStartupNoticeEventsUseCaseTest {
    @After fun tearDown() = stopKoin()

    private fun eventsLoads() = TestBackend.server.logLines().count { "notifications/events.json" in it }

    @Test
    fun theTargetedPageShowsOnceAnHour() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TestBackend.pointApp(context)
        runBlocking {
            getKoin().get<AppStartupUseCase>().startup()
            getKoin().get<DataStoreRepository>().saveLoginData(LoginInfo(0, null, "paid-key", false, "paid", null, false))
        }
        val useCase = getKoin().get<ShowStartupNoticeEventsUseCase>()
        val coordinator = getKoin().get<NoticeCoordinator>()
        val loadsBefore = eventsLoads()
        runBlocking { useCase.onForeground(null) }
        assertEquals(loadsBefore, eventsLoads())

        setRemoteConfig(context, mapOf("is_service_notifications_enabled" to "true"))
        val foreground = thread { runBlocking { useCase.onForeground(null) } }
        waitFor { coordinator.pendingPage.value != null }
        val page = coordinator.pendingPage.value!!
        assertEquals(TestBackend.server.baseUrl + "/notices/welcome.html", page.url)
        val screen = getKoin().get<NoticeViewModel> { parametersOf(page) }
        screen.onAction(NoticeAction.PageFinished(100))
        screen.onAction(NoticeAction.Close)
        foreground.join(5_000)
        assertFalse(foreground.isAlive)

        runBlocking { useCase.onForeground(null) }
        assertNull(coordinator.pendingPage.value)
        assertEquals(loadsBefore + 1, eventsLoads())
    }
}
