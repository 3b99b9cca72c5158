/*
 * Checks SmartRoutingUseCase over the app's Koin graph. enable() downloads the prefix list and
 * stores it together with the local switch. The AWG and Xray rewrites then depend on the remote
 * flag as well. The use case is wired by hand with a RemoteConfigInterface object whose single
 * boolean follows remoteFlag. This lets the test turn the remote switch on partway through without
 * rebuilding anything.
 */
package awg.feature.smartrouting.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.feature.smartrouting.data.SmartRoutingApi
import awg.feature.smartrouting.data.SmartRoutingRepository
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.BuildFlavor
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.product.config.ProductId
import awg.share.remoteconfig.RemoteConfigInterface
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

/** enable() downloads and stores the prefixes; the configs are rewritten only while both switches are on. */
@RunWith(RobolectricTestRunner::class)
class SmartRoutingUseCaseTest {
    /**
     * Read on every getBoolean call, so a change takes effect at once.
     */
    private var remoteFlag = false
    private lateinit var useCase: SmartRoutingUseCase

    @Before
    fun start() {
        TestBackend.server
        TestBackend.pointApp(ApplicationProvider.getApplicationContext<Context>())
        val koin = getKoin()
        val remote = object : RemoteConfigInterface {
            override fun getString(key: String) = ""
            // Only the smart-routing key can be true; every other boolean is false, every string
            // empty and every long zero.
            override fun getBoolean(key: String) = key == "is_smart_routing_enabled" && remoteFlag
            override fun getLong(key: String) = 0L
        }
        val provider = ActiveAppConfigProvider()
        // Repository and ProductCapabilitiesImpl share one ActiveAppConfigProvider and the same
        // fixed flavor.
        val repository = SmartRoutingRepository(SmartRoutingApi(koin.get()), koin.get(), koin.get(), provider, BuildFlavor(ProductId.GOLOS))
        useCase = SmartRoutingUseCase(
            repository, ProductCapabilitiesImpl(remote, provider, BuildFlavor(ProductId.GOLOS)), CidrSubtractor,
            SmartRoutingAwgConfigMapper(), SmartRoutingXrayConfigMapper(koin.get()),
        )
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun enabledPrefixesLeaveTheAwgConfigOnlyWhileTheRemoteFlagIsOn() = runBlocking {
        val config = "[Peer]\nAllowedIPs = 192.0.0.0/22"
        // enable() does the download, so it must succeed before the stored state is checked.
        assertTrue(useCase.enable().isSuccess)
        val store = getKoin().get<DataStoreRepository>()
        assertTrue(store.isSmartRoutingEnabled())
        assertEquals(listOf("192.0.2.0/24", "198.51.100.0/24", "203.0.113.0/24"), store.getSmartRoutingPrefixes())

        // Local switch on but remote flag off: the config passes through unchanged.
        assertEquals(config, useCase.applyToAwgConfig(config))
        remoteFlag = true
        assertEquals("[Peer]\nAllowedIPs = 192.0.0.0/23, 192.0.3.0/24", useCase.applyToAwgConfig(config))
        // Unlike the mapper called alone, which refuses a non-object config, the use case returns
        // "[]" unchanged here.
        assertEquals("[]", useCase.applyToXrayConfig("[]"))
    }
}
