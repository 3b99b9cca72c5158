/*
 * Checks the app's side of the Xray tunnel. One test runs VlessConnectionCoordinator.connect on a
 * background coroutine and catches the XrayVpnService start intent. It then plays the service's
 * state broadcast to finish the connect and, later, the disconnect. The other test drives the
 * vless VpnBackend directly and builds the service with Robolectric to check its stop broadcast.
 * Start and STOP intents go to the service, and the TUNNEL_STATE broadcast with tunnel_up comes
 * back.
 */
package xray.tunnel

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.setRemoteConfig
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator
import online.calsarex.client.android.tunnel.VlessConnectionResult
import online.calsarex.client.android.vlesskey.domain.VLESS_SEGMENTS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vpn.core.tunnel.SplitTunnelConfig
import vpn.core.tunnel.VpnBackend
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState

@RunWith(RobolectricTestRunner::class)
class XrayBackendAdapterTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Polls for up to 20 s, idling the main looper each round so work posted there can run.
     * nextStartedService removes the intent it returns, so each call yields the next start.
     */
    private fun startedService(): Intent {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedService?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no service started" }
            Thread.sleep(50)
        }
    }

    /**
     * setPackage keeps the broadcast inside the app, so only this package's receivers get it.
     */
    private fun tunnelState(up: Boolean) = app.sendBroadcast(
        Intent("xray.tunnel.action.TUNNEL_STATE").setPackage(app.packageName).putExtra("tunnel_up", up).putExtra("run", 1),
    )

    @Test
    fun connectDownloadsTheKeyStartsTheXrayServiceAndTakesItsStateBack() {
        setRemoteConfig(app, mapOf("vpn_connections_android" to VLESS_SEGMENTS))
        val coordinator = getKoin().get<VlessConnectionCoordinator>()

        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val connecting = GlobalScope.async(Dispatchers.IO) { coordinator.connect() }
        val start = startedService()
        assertEquals(XrayVpnService::class.java.name, start.component!!.className)
        assertTrue(start.getStringExtra("CONFIG_JSON")!!.contains("\"vless\""))
        assertEquals("NORMAL", start.getStringExtra("LOG_LEVEL"))

        // What the service in :xray sends once its tunnel is up.
        tunnelState(true)
        // The main looper is idled so the broadcast is handled before connect's result is awaited.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VlessConnectionResult.Connected, runBlocking { connecting.await() })

        runBlocking { coordinator.disconnect() }
        assertEquals("STOP", startedService().action)
        tunnelState(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VpnTunnelState.DOWN, coordinator.vlessBackend.tunnelState.value)
    }

    @Test
    fun upStartsTheXrayServiceWithTheConfigAndStopReportsDown() {
        val backend = getKoin().get<VpnBackend>(named("vpn-backend-vless"))
        // Setting UP with a Vless config starts the service with the JSON as CONFIG_JSON and the
        // included routes as an INCLUDED_ROUTES string list.
        runBlocking { backend.setState(VpnTunnelState.UP, VpnConfig.Vless("{}", SplitTunnelConfig.Disabled, listOf("10.1.0.0/16"))) }
        val start = startedService()
        assertEquals("{}", start.getStringExtra("CONFIG_JSON"))
        assertEquals(arrayListOf("10.1.0.0/16"), start.getStringArrayListExtra("INCLUDED_ROUTES"))

        // The service, created with the libXray stand-in, is told to stop and says so to the app.
        runBlocking { backend.setState(VpnTunnelState.DOWN) }
        // The service is built on the STOP intent taken from the started services; create and
        // startCommand run it, so it handles the stop and broadcasts tunnel_up false.
        Robolectric.buildService(XrayVpnService::class.java, startedService()).create().startCommand(0, 1)
        val state = shadowOf(app).broadcastIntents.last { it.action == "xray.tunnel.action.TUNNEL_STATE" }
        // The default of true makes a missing extra fail the check.
        assertEquals(false, state.getBooleanExtra("tunnel_up", true))
        assertEquals(VpnTunnelState.DOWN, backend.tunnelState.value)
    }
}
