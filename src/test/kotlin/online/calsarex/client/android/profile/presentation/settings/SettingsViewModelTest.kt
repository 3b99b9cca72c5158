/*
 * Settings jobs from the started app's Koin graph: a language change is stored and restarts the
 * activity in Russian; a protocol change while an AWG tunnel is up asks first, then stops the tunnel.
 */
package online.calsarex.client.android.profile.presentation.settings

import android.content.res.Configuration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import awg.share.LanguageStore
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.ProtocolMode
import awg.share.product.config.VpnSegmentKt
import java.util.Locale
import kotlinx.coroutines.flow.first
import one.golos.client.android.R
import online.calsarex.client.android.AppStartupUseCase
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.await
import online.calsarex.client.android.connectTunnel
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import awg.share.product.config.AppConfig
import online.calsarex.client.android.koin
import online.calsarex.client.android.vlesskey.domain.VLESS_SEGMENTS
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import vpn.core.tunnel.VpnTunnelState

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = TestBackend.pointApp(ApplicationProvider.getApplicationContext())

    @After fun tearDown() = stopKoin()

    @Test
    fun languageChangeIsStoredAndRestartsTheActivity() {
        val vm = koin<SettingsViewModel>()
        vm.onAction(SettingsAction.LanguageSelected("ru"))
        assertEquals(`SettingsEffect$LanguageChanged`.INSTANCE, await { vm.effect.first() })
        assertEquals("ru", koin<LanguageStore>().getLanguage())

        // The restarted activity shows its texts in Russian.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val russian = app.createConfigurationContext(Configuration().apply { setLocale(Locale("ru")) })
            .getString(R.string.golos_onboarding_page_1_title)
        assertNotEquals(app.getString(R.string.golos_onboarding_page_1_title), russian)
        Robolectric.buildActivity(SingleActivity::class.java).setup()
        compose.waitUntil(20_000) { compose.onAllNodesWithText(russian).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun protocolChangeWhileConnectedAsksFirstThenDisconnects() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tunnel = connectTunnel(app, "settings@example.com", mapOf("vpn_connections_android" to VLESS_SEGMENTS))
        await { koin<AppStartupUseCase>().startup() }
        // The golos build offers AWG only; a product with VLESS too, as the other builds are.
        koin<ActiveAppConfigProvider>().apply { appConfig = AppConfig(appConfig!!.product.copy(vpnSegments = VpnSegmentKt.awgAndVlessVpnSegments)) }
        val vm = koin<SettingsViewModel>()
        vm.onAction(SettingsAction.LoadSettings)
        waitFor { vm.uiState.value.isProtocolSelectorEnabled }

        vm.onAction(SettingsAction.OnProtocolModeSelected(ProtocolMode.VLESS))
        waitFor { vm.uiState.value.protocolChangeConfirm == ProtocolMode.VLESS }
        assertEquals(VpnTunnelState.UP, tunnel.tunnelState.value)

        vm.onAction(SettingsAction.ConfirmProtocolChange)
        waitFor { tunnel.tunnelState.value == VpnTunnelState.DOWN && vm.uiState.value.selectedProtocolMode == ProtocolMode.VLESS }
        assertEquals(ProtocolMode.VLESS, await { koin<DataStoreRepository>().observeVpnProtocolMode().first() })
    }
}
