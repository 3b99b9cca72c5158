/*
 * Settings jobs from the app's start: main's account row opens the profile, its Settings opens the
 * screen. Verbose logs toggle with their toasts and the logs' zip goes to the share sheet; a
 * language chosen there restarts the activity in it (main's default country too); smart routing asks, downloads the mirror's
 * ranges, and the next connect leaves them out. A protocol change while an AWG tunnel is up asks
 * first, then stops the tunnel.
 */
package online.calsarex.client.android.profile.presentation.settings

import android.content.Intent
import android.content.res.Configuration
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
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
import online.calsarex.client.android.closeApp
import online.calsarex.client.android.connect
import online.calsarex.client.android.connectTunnel
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import awg.share.product.config.AppConfig
import online.calsarex.client.android.koin
import online.calsarex.client.android.launchApp
import online.calsarex.client.android.setMirrorConfig
import online.calsarex.client.android.shows
import online.calsarex.client.android.signIn
import online.calsarex.client.android.tap
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.vlesskey.domain.VLESS_SEGMENTS
import online.calsarex.client.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vpn.core.tunnel.VpnTunnelState

/**
 * Some tests drive the composed screens by resource text through the compose rule; the last one
 * calls SettingsViewModel directly. closeApp runs after each test.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After fun tearDown() = closeApp()

    /** Signed in, from the launcher: main's account row, then the profile's Settings. */
    private fun openSettings(email: String): SingleActivity {
        signIn(email)
        val activity = launchApp(app)
        compose.tap(email)
        compose.shows(app.getString(R.string.profile_menu_logout_label)) // the profile has loaded its menu
        compose.tap(app.getString(R.string.settings_title))
        compose.shows(app.getString(R.string.profile_menu_verbose_logs_label))
        return activity
    }

    /**
     * Only the latest toast is compared, so the on toast has to be checked before the second tap
     * replaces it.
     */
    private fun toasted(res: Int) = waitFor { ShadowToast.getTextOfLatestToast() == app.getString(res) }

    @Test
    fun verboseLogsToggleAndTheLogsZipIsShared() {
        TestBackend.pointApp(app)
        openSettings("logs@example.com")
        compose.tap(app.getString(R.string.profile_menu_verbose_logs_label))
        toasted(R.string.profile_logs_verbose_on)
        compose.tap(app.getString(R.string.profile_menu_verbose_logs_label))
        toasted(R.string.profile_logs_verbose_off)

        compose.tap(app.getString(R.string.profile_menu_download_logs_label))
        // The export runs the network diagnostics first (up to 8 s) and waits for the log writer.
        waitFor(60_000) { shadowOf(app).peekNextStartedActivity() != null }
        // Consumes the intent that was peeked above. The chooser carries the share intent in
        // EXTRA_INTENT, and that inner intent's type is checked.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("application/zip", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
    }

    @Test
    fun russianChosenThereRestartsTheActivityInRussian() {
        TestBackend.pointApp(app)
        signIn("language@example.com")
        launchApp(app)
        compose.shows(app.getString(R.string.main_country_auto)) // main's default country, in English
        compose.tap("language@example.com")
        compose.shows(app.getString(R.string.profile_menu_logout_label))
        compose.tap(app.getString(R.string.settings_title))
        // The language row is found by its current value, English, and Russian is then picked from
        // the options.
        compose.tap(app.getString(R.string.settings_language_english))
        compose.tap(app.getString(R.string.settings_language_russian))
        // Expected texts come from the app's own Russian resources through a ru configuration
        // context, not from literals.
        val russian = app.createConfigurationContext(Configuration().apply { setLocale(Locale("ru")) })
        compose.shows(russian.getString(R.string.profile_menu_verbose_logs_label))
        assertEquals("ru", koin<LanguageStore>().getLanguage())
        // Two backs leave Settings and the profile and return to main, whose default-country label
        // must now be in Russian.
        repeat(2) { Espresso.pressBack() }
        compose.shows(russian.getString(R.string.main_country_auto))
    }

    @Test
    fun smartRoutingAsksDownloadsTheMirrorsRangesAndTheNextConnectLeavesThemOut() {
        setMirrorConfig(app, mapOf("is_smart_routing_enabled" to "true"))
        val activity = openSettings("smart@example.com")
        compose.shows(app.getString(R.string.profile_smart_routing_title))
        // onNode fails unless exactly one node matches, so this relies on Settings having a single
        // toggleable control.
        compose.onNode(isToggleable()).performClick()
        // The toggle asks first; this apply button confirms.
        compose.tap(app.getString(R.string.change_server_apply_button))
        waitFor { TestBackend.server.logLines().any { "smart-routing-config.json -> 200" in it } }
        waitFor { await { koin<DataStoreRepository>().isSmartRoutingEnabled() } }

        // Two back presses through the dispatcher, idling after each, to reach main before
        // connecting.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); compose.waitForIdle() }
        compose.connect(activity)
        val tunnel = koin<TunnelManager>()
        waitFor { tunnel.tunnelState.value == VpnTunnelState.UP }
        val allowed = tunnel.cachedConfig!!.config.peers.single().allowedIps.map { it.toString() }
        assertTrue(allowed.isNotEmpty() && "0.0.0.0/0" !in allowed && allowed.none { it.startsWith("192.0.2.") })
    }

    @Test
    fun protocolChangeWhileConnectedAsksFirstThenDisconnects() {
        val tunnel = connectTunnel(app, "settings@example.com", mapOf("vpn_connections_android" to VLESS_SEGMENTS))
        await { koin<AppStartupUseCase>().startup() }
        // The golos build offers AWG only; a product with VLESS too, as the other builds are.
        koin<ActiveAppConfigProvider>().apply { appConfig = AppConfig(appConfig!!.product.copy(vpnSegments = VpnSegmentKt.awgAndVlessVpnSegments)) }
        // From here the view model is driven directly. The selector is awaited after LoadSettings
        // because it is read from the product set just above.
        val vm = koin<SettingsViewModel>()
        vm.onAction(SettingsAction.LoadSettings)
        waitFor { vm.uiState.value.isProtocolSelectorEnabled }

        // Selecting VLESS only sets protocolChangeConfirm. The check on the next lines shows the
        // tunnel is still UP before confirmation.
        vm.onAction(SettingsAction.OnProtocolModeSelected(ProtocolMode.VLESS))
        waitFor { vm.uiState.value.protocolChangeConfirm == ProtocolMode.VLESS }
        assertEquals(VpnTunnelState.UP, tunnel.tunnelState.value)

        vm.onAction(SettingsAction.ConfirmProtocolChange)
        // Waits for both the tunnel DOWN and the VLESS selection, then checks the first stored
        // protocol mode.
        waitFor { tunnel.tunnelState.value == VpnTunnelState.DOWN && vm.uiState.value.selectedProtocolMode == ProtocolMode.VLESS }
        assertEquals(ProtocolMode.VLESS, await { koin<DataStoreRepository>().observeVpnProtocolMode().first() })
    }
}
