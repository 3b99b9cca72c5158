/*
 * Builds SelectiveRoutingUseCase on a real preferences DataStore in a temporary file and a remote
 * config object with one switchable flag, then checks that routes come back only while both mode
 * selection and selective routing are on.
 */
package online.calsarex.client.android.managerouting.domain

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import awg.feature.smartrouting.domain.CidrSubtractor
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.AppConfig
import awg.share.product.config.BuildFlavor
import awg.share.product.config.KnownProducts
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.product.config.ProductId
import awg.share.remoteconfig.RemoteConfigInterface
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectiveRoutingUseCaseTest {
    @Test
    fun routesAreUniqueNormalizedCidrsOnlyWhenModeSelectionAndSelectiveRoutingAreOn() = runBlocking {
        // Read by the object's getBoolean on each call, so flipping it changes the answer without
        // building a new use case.
        var remoteFlag = true
        val remote = object : RemoteConfigInterface {
            override fun getString(key: String) = ""
            override fun getBoolean(key: String) = key == "is_vpn_mode_selection_enabled" && remoteFlag
            override fun getLong(key: String) = 0L
        }
        val product = KnownProducts.defaultConfig(KnownProducts.byFlavor()).copy(isVpnModeSelectionEnabled = true)
        val provider = ActiveAppConfigProvider().apply { appConfig = AppConfig(product) }
        val file = Files.createTempDirectory("routing").resolve("settings.preferences_pb").toFile()
        val store = DataStoreRepository(PreferenceDataStoreFactory.create { file })
        val useCase = SelectiveRoutingUseCase(store, ProductCapabilitiesImpl(remote, provider, BuildFlavor(ProductId.GOLOS)), CidrSubtractor)
        // Both /24 entries fall in one network and collapse to a single normalized route; the bare
        // address gets /32.
        listOf("10.0.0.5/24", "10.0.0.9/24", "192.0.2.7").forEach { store.addRoutingIpAddress(it) }

        // Selective routing isn't enabled yet, so the result is null rather than the stored
        // routes.
        assertNull(useCase.getRoutes())
        store.setSelectiveRoutingEnabled(true)
        assertEquals(listOf("10.0.0.0/24", "192.0.2.7/32"), useCase.getRoutes()!!.sorted())
        // With the remote flag off the routes are null again, though selective routing is still
        // enabled.
        remoteFlag = false
        assertNull(useCase.getRoutes())
    }
}
