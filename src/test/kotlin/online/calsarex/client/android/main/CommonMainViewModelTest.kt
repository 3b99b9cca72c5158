/*
 * Drives the main screen's view model through the started app on Robolectric, checking results in
 * the tunnel manager, the DataStore repository and the test backend's request log. Each test calls
 * start(), which writes remote config with an extra VPN segment, runs startup, takes the view
 * model from Koin and waits for the country list before the test acts. A coroutine copies the view
 * model's events into a list so tests can wait for toasts. tearDown needs vm set by start() to
 * cancel its scope before Koin stops.
 */
package online.calsarex.client.android.main

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.AppConfig
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import one.golos.client.android.R
import online.calsarex.client.android.AppStartupUseCase
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.signIn
import online.calsarex.client.android.waitFor
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.main.data.CountryRepository
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.MainActionSelectVpnMode
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.tunnel.ConnectionService
import online.calsarex.client.android.tunnel.TunnelManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vpn.core.tunnel.VpnTunnelState

/** The main screen's AWG connect, countries, segments and VPN mode, from the started app against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CommonMainViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Copy-on-write because the collector started in start() appends from a Dispatchers.Default
     * thread while the test thread iterates it inside waitFor; iteration works on a snapshot and
     * never sees a half-made change.
     */
    private val events = CopyOnWriteArrayList<Event>()
    /**
     * Getters rather than stored values: each read asks the current Koin, so they work only once
     * start() or pointApp has started the app, and they resolve from this test's graph.
     */
    private val tunnel get() = getKoin().get<TunnelManager>()
    private val store get() = getKoin().get<DataStoreRepository>()

    private lateinit var vm: CommonMainViewModel

    @After
    fun tearDown() {
        // The view model's jobs (the network verifier) would outlive the app's Koin otherwise.
        if (::vm.isInitialized) vm.viewModelScope.cancel()
        Thread.sleep(300)
        stopKoin()
    }

    @Test
    fun loggedInAccountConnectsToTheChosenCountryAndDisconnects() {
        // Saved before start(), so startup already has NL selected and the first config request
        // carries iso_country_code=NL, as the log check below expects.
        runBlocking { store.saveSelectedCountryCode("NL") }
        val vm = start()
        signIn("connect@example.com")
        vm.onAction(MainAction.OnConnectButtonClick)
        waitFor { vm.uiState.value.connectionState == ConnectionState.CONNECTED }
        val log = TestBackend.server.logLines()
        assertTrue(log.any { "get-awg-config?key_type=awg&" in it && "iso_country_code=NL" in it && "-> 200" in it })
        assertTrue(log.any { "tunnel-probe?token=" in it && "-> 200" in it })
        assertEquals(ConnectionService::class.java.name, shadowOf(app as android.app.Application).nextStartedService.component!!.className)

        vm.onAction(MainAction.SelectCountry(CountryVO("Germany", "DE")))
        waitFor { tunnel.tunnelState.value == VpnTunnelState.DOWN }
        vm.onAction(MainAction.OnConnectButtonClick)
        waitFor { tunnel.tunnelState.value == VpnTunnelState.UP }
        assertTrue(TestBackend.server.logLines().any { "get-awg-config" in it && "iso_country_code=DE" in it })
        vm.onAction(MainAction.OnConnectButtonClick)
        waitFor { vm.uiState.value.connectionState == ConnectionState.DOWN && tunnel.tunnelState.value == VpnTunnelState.DOWN }
    }

    @Test
    fun failedConnectShowsTheToastAndTheWhitelistWarningWhenOnlyWhitelistedSitesAnswer() {
        // Open internet (A) is an unreachable local port; the whitelisted site (B) answers.
        val steps = """{"group":"A","payload":{"url":"http://127.0.0.1:9/","timeoutMs":3000}},""" +
            """{"group":"B","payload":{"url":"${TestBackend.server.baseUrl}/verifier-probe","timeoutMs":3000,"acceptAnyStatus":true}}"""
        // start() merges these keys into the remote config: the verifier gets the two steps above,
        // and the whitelist popup is enabled with its article page on the test backend.
        val vm = start(
            "network_verifier_config" to """{"steps":[$steps]}""",
            "wl_popup_enabled" to "true",
            "wl_popup_article_url" to "${TestBackend.server.baseUrl}/whitelist",
        )
        signIn("fail@example.com")
        vm.onAction(MainAction.SelectCountry(CountryVO("Nowhere", "QQ")))
        // The selection is saved asynchronously; waiting for QQ in the store keeps the connect
        // below from running with an earlier country.
        waitFor { runBlocking { store.getSavedCountryCode() } == "QQ" }
        vm.onAction(MainAction.OnConnectButtonClick)
        waitFor { events.any { it is Event.Toast && it.resId == R.string.error_vpn_connection_failed } }
        assertEquals(VpnTunnelState.DOWN, tunnel.tunnelState.value)
        assertEquals(ConnectionState.DOWN, vm.uiState.value.connectionState)
        // The verifier runs after the failure: its group B request must reach the backend before
        // the warning, shown because only the whitelisted step answered, becomes visible.
        waitFor { TestBackend.server.logLines().any { "GET /verifier-probe" in it } }
        waitFor { (vm.uiState.value as CommonMainState).whitelistWarningState.visible }
    }

    @Test
    fun guestConnectsAnonymouslyUntilTheFreeTimeRunsOut() {
        val vm = start()
        // Guest mode is set after startup and before the click, so the connect asks for the
        // awg_free key type.
        runBlocking { getKoin().get<MainUseCase>().setUserGuestMode() }
        vm.onAction(MainAction.OnConnectButtonClick)
        waitFor { tunnel.countDownTimer.value > 0 }
        assertTrue(TestBackend.server.logLines().any { "get-awg-config?key_type=awg_free -> 200" in it })
        // Advances the main looper's clock by 31 minutes, past the end of the free time, so the
        // tunnel is taken down and the free-time toast is the latest one shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        waitFor { tunnel.tunnelState.value == VpnTunnelState.DOWN }
        assertEquals(app.getString(R.string.free_time_is_over), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun countriesComeFromTheServerAfterTheBuiltInListAndAnUnknownSavedCountryIsReset() {
        // pointApp starts the app without start(), so the country repository can be read before
        // any view model exists; its first emission must hold 35 entries.
        TestBackend.pointApp(app)
        runBlocking {
            assertEquals(35, getKoin().get<CountryRepository>().countries.first().size)
            store.saveSelectedCountryCode("XX")
        }
        val vm = start()
        // Startup clears the unknown saved code to an empty string, and the UI falls back to
        // CountryVO.DEFAULT.
        waitFor { runBlocking { store.getSavedCountryCode() } == "" }
        assertEquals(CountryVO.DEFAULT, (vm.uiState.value as CommonMainState).selectedCountry)
    }

    @Test
    fun theChosenSegmentsPathFetchesTheConfig() {
        val vm = start()
        signIn("segment@example.com")
        // Index 1 is the second segment that start() appends, whose path ends in
        // key_type=awg_second; the wait makes sure the index is stored before the connect reads
        // it.
        vm.onAction(MainAction.SelectProxyType(1))
        waitFor { runBlocking { store.getSelectedProxyTypeIndex() } == 1 }
        vm.onAction(MainAction.OnConnectButtonClick)
        waitFor { tunnel.tunnelState.value == VpnTunnelState.UP }
        assertTrue(TestBackend.server.logLines().any { "get-awg-config?key_type=awg_second" in it })
    }

    @Test
    fun selectiveModeNeedsAddressesDisconnectsAndRoutesOnlyThem() {
        val vm = start("is_vpn_mode_selection_enabled" to "true")
        // Besides the remote flag, the active product config is replaced with a copy that has mode
        // selection on.
        getKoin().get<ActiveAppConfigProvider>().apply { appConfig = AppConfig(appConfig!!.product.copy(isVpnModeSelectionEnabled = true)) }
        signIn("selective@example.com")
        // With no addresses saved, choosing selective mode only shows the add-addresses toast; the
        // mode is taken only by the second attempt below.
        vm.onAction(MainActionSelectVpnMode(true))
        waitFor { events.any { it is Event.Toast && it.resId == R.string.main_vpn_mode_add_addresses } }
        vm.onAction(MainAction.OnConnectButtonClick)
        waitFor { tunnel.tunnelState.value == VpnTunnelState.UP }
        runBlocking { store.addRoutingIpAddress("198.51.100.7"); store.addRoutingDomain("storage.googleapis.com") }
        vm.onAction(MainActionSelectVpnMode(true))
        waitFor { (vm.uiState.value as CommonMainState).isSelectiveModeSelected && tunnel.tunnelState.value == VpnTunnelState.DOWN }
        vm.onAction(MainAction.OnConnectButtonClick)
        waitFor { tunnel.tunnelState.value == VpnTunnelState.UP }
        // The peer's allowed IPs must be exactly these three /32 routes, the added address among
        // them.
        val allowed = tunnel.cachedConfig!!.config.peers.single().allowedIps.map { it.toString() }.toSet()
        assertEquals(setOf("198.51.100.7/32", "127.0.0.1/32", "10.8.0.1/32"), allowed)
    }

    /** The started app pointed at the stand-in, its VPN list being the mirror's plus a second segment, and the main view model. */
    private fun start(vararg remote: Pair<String, String>): CommonMainViewModel {
        // The app config the backend serves stores vpn_connections_android as a JSON string, so
        // the array inside it is parsed a second time.
        val mirror = Json.parseToJsonElement(URL(TestBackend.server.baseUrl + "/x/mobile/app-config-android.json").readText())
        val list = Json.parseToJsonElement(mirror.jsonObject["vpn_connections_android"]!!.jsonPrimitive.content).jsonArray
        val second = JsonObject(list[0].jsonObject + ("relative_path" to JsonPrimitive("client-api/v1/get-awg-config?key_type=awg_second")))
        // In a map sum the right-hand pair wins, so this list replaces any vpn_connections_android
        // a caller passes.
        val values = remote.toMap() + ("vpn_connections_android" to JsonArray(list + second).toString())
        setRemoteConfig(app, values)
        runBlocking { getKoin().get<AppStartupUseCase>().startup() }
        vm = getKoin().get()
        CoroutineScope(Dispatchers.Default).launch { vm.events.collect { events += it } }
        waitFor { (vm.uiState.value as CommonMainState).countryList.any { it.label == "🇩🇪 Germany" } }
        // Ten rounds of running the main looper's queue with short sleeps let work posted from
        // other threads settle before the test acts.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        return vm
    }

}
