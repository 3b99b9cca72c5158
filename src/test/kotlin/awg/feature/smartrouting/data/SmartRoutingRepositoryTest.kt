/*
 * Checks that SmartRoutingRepository downloads the routing prefix list over HTTP from an ordered
 * list of mirror URLs, keeps the first one that answers, and reports the last failure when none
 * do. Each test builds the repository by hand from the Koin graph that TestBackend.pointApp
 * starts. So pointApp must run before getKoin, and stopKoin after each test clears that graph for
 * the next one.
 */
package awg.feature.smartrouting.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.network.ApiException
import awg.share.product.config.BuildFlavor
import awg.share.product.config.ProductId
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

/** The prefix download from the three mirrors (HTTPS, host names mapped to the stand-in server). */
@RunWith(RobolectricTestRunner::class)
class SmartRoutingRepositoryTest {
    /**
     * The expected list in the order the repository must return it; assertEquals compares whole
     * lists, so order and duplicates count.
     */
    private val prefixes = listOf("192.0.2.0/24", "198.51.100.0/24", "203.0.113.0/24")
    private lateinit var repository: SmartRoutingRepository

    @Before
    fun start() {
        // The bare read is kept only for its initialisation side effect, ahead of pointApp.
        TestBackend.server
        TestBackend.pointApp(ApplicationProvider.getApplicationContext<Context>())
        val koin = getKoin()
        // The three koin.get() calls are resolved by the constructor's parameter types, and the
        // flavor is fixed so the request paths are stable.
        repository = SmartRoutingRepository(
            SmartRoutingApi(koin.get()), koin.get(), koin.get(), ActiveAppConfigProvider(), BuildFlavor(ProductId.GOLOS),
        )
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun prefixesComeFromTheFirstMirror() = runBlocking {
        assertEquals(prefixes, repository.loadPrefixes().getOrThrow())
        // A 200 on the first mirror's path shows the list came from that mirror and not from a
        // later fallback.
        assertTrue(TestBackend.server.logLines().any { it.startsWith("GET /example-org/public/refs/heads/main/golos/mobile/smart-routing-config.json -> 200") })
    }

    @Test
    fun aFailingMirrorFallsThroughToTheNextAndTheLastErrorIsKept() = runBlocking {
        val missing = "https://raw.githubusercontent.com/x/golos/mobile/missing.json"
        val good = "https://storage.yandexcloud.net/example-bucket/golos/mobile/smart-routing-config.json"

        // With a failing URL first, the second still yields the list, so one failure does not end
        // the search.
        assertEquals(prefixes, repository.loadFirstAvailableConfig(listOf(missing, good)).getOrThrow().prefixes)
        val failed = repository.loadFirstAvailableConfig(listOf(missing, "https://storage.googleapis.com/golos/mobile/gone.json"))
        // When every URL fails, the result carries the error of the last one tried.
        assertTrue(failed.exceptionOrNull() is ApiException.Unknown)
        // An empty list has nothing to try, so the failure is an IllegalStateException rather than
        // a network error.
        assertTrue(repository.loadFirstAvailableConfig(emptyList()).exceptionOrNull() is IllegalStateException)
    }
}
