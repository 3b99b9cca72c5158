/*
 * Tests NoticeEventsRepository against the shared TestBackend and against a FixedReplyServer whose
 * reply each test sets. The first test expects loading to fail until the provider holds an app
 * config, and then to return the backend's single welcome event. The second test drives
 * loadFirstAvailable over a list of URLs. It checks which entries of a body are dropped, that an
 * unreachable URL is skipped, and that a body of the wrong shape ends the search with its own
 * error.
 */
package awg.feature.notice.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.feature.notice.domain.NoticeEvent
import awg.feature.notice.domain.NoticeEventTarget
import awg.feature.notice.domain.NoticeEventsParser
import awg.network.FixedReplyServer
import awg.share.product.config.AppConfig
import awg.share.product.config.KnownProducts
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner

/** events.json from the mirrors, read with NoticeEventsParser's Json. */
@RunWith(RobolectricTestRunner::class)
class NoticeEventsRepositoryTest {
    /**
     * Answers every request with whatever fixed.reply holds at that moment; stop() shuts it down
     * after each test.
     */
    private val fixed = FixedReplyServer()
    /**
     * Starts with no app config, which the first assertion of
     * eventsComeFromTheActiveProductsMirrors depends on.
     */
    private val provider = ActiveAppConfigProvider()
    private lateinit var repository: NoticeEventsRepository

    @Before
    fun start() {
        TestBackend.server
        // Koin must be running after this call, because the next line resolves the api's and
        // parser's dependencies from it; stop() tears it down with stopKoin.
        TestBackend.pointApp(ApplicationProvider.getApplicationContext<Context>())
        repository = NoticeEventsRepository(NoticeEventsApi(getKoin().get()), NoticeEventsParser(getKoin().get()), provider)
    }

    @After
    fun stop() {
        stopKoin()
        fixed.stop()
    }

    @Test
    fun eventsComeFromTheActiveProductsMirrors() = runBlocking {
        // With no app config set, the load is expected to fail with IllegalStateException rather
        // than return an empty list.
        assertTrue(repository.loadEvents().exceptionOrNull() is IllegalStateException)

        // The default config of the build flavor's product supplies the mirrors; TestBackend
        // serves one event there, id 1, aimed at Premium.
        provider.appConfig = AppConfig(KnownProducts.defaultConfig(KnownProducts.byFlavor()))
        val welcome = NoticeEvent(1, linkedSetOf(NoticeEventTarget.Premium), TestBackend.server.baseUrl + "/notices/welcome.html")
        assertEquals(listOf(welcome), repository.loadEvents().getOrThrow())
    }

    @Test
    fun badEntriesAreDroppedAndABadBodyEndsTheSearch() = runBlocking {
        // Expected to fail to load, so the search moves on to the next URL in the list.
        val missing = "https://storage.googleapis.com/golos/mobile/notifications/missing.json"
        // Only id 2 is expected to survive, its targets collapsed case-insensitively to Free then
        // All. Id 0, the non-numeric id, the unknown "vip" target (which drops the whole entry),
        // the empty target, the non-http payload, the hostless URL, the missing payload and "junk"
        // are all dropped.
        fixed.reply = 200 to """[
            {"id": 2, "target": ["free", "ALL", "free"], "payload": "https://n.example/2"},
            {"id": 0, "target": ["all"], "payload": "https://n.example/0"},
            {"id": "8x", "target": ["all"], "payload": "https://n.example/8"},
            {"id": 3, "target": ["all", "vip"], "payload": "https://n.example/3"},
            {"id": 4, "target": [], "payload": "https://n.example/4"},
            {"id": 5, "target": ["all"], "payload": "tvpndl://dashboard"},
            {"id": 6, "target": ["all"], "payload": "https:///no-host"},
            {"id": 7, "target": ["all"]},
            "junk"]"""

        val events = repository.loadFirstAvailable(listOf(missing, fixed.url)).getOrThrow()
        assertEquals(listOf(NoticeEvent(2, linkedSetOf(NoticeEventTarget.Free, NoticeEventTarget.All), "https://n.example/2")), events)

        // An object body where an array is expected.
        fixed.reply = 200 to """{"events": []}"""
        val good = "https://storage.yandexcloud.net/example-bucket/golos/mobile/notifications/events.json"
        // The bad body at fixed.url ends the search with IllegalArgumentException, so the result
        // is that failure and not the events of the URL after it.
        assertTrue(repository.loadFirstAvailable(listOf(fixed.url, good)).exceptionOrNull() is IllegalArgumentException)
        // When no URL can be loaded, the failure is IllegalStateException.
        assertTrue(repository.loadFirstAvailable(listOf(missing)).exceptionOrNull() is IllegalStateException)
    }
}
