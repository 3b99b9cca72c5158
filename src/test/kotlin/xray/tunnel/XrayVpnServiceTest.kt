/*
 * The :xray service's own start and stop, from the intent the app's VLESS backend sends: the TUN
 * interface (a pipe, through ShadowVpnServiceBuilder), xray and the hev tunnel through their
 * stand-ins, the foreground notification, and the tunnel state broadcast back to the app.
 */
package xray.tunnel

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vpn.core.tunnel.SplitTunnelConfig
import vpn.core.tunnel.VpnBackend
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState

/**
 * Starts XrayVpnService the way the VLESS backend asks for it, then stops it. The test sets the
 * backend to UP and takes the service intent it sends from Robolectric's started-service queue. It
 * builds the service with that intent, waits for a tunnel_up=true broadcast and checks for a
 * foreground notification. It then sends the same intent with the action STOP and waits for
 * tunnel_up=false. Koin is stopped after each test so its global context does not carry into the
 * next one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnServiceBuilder::class])
class XrayVpnServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Polls for at most 10 seconds until the last tunnel-state broadcast carries tunnel_up equal
     * to up.
     */
    private fun awaitTunnelUp(up: Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // With no broadcast the result is null, and a missing extra defaults to !up, so neither
        // case ever counts as a match.
        while (shadowOf(app).broadcastIntents.lastOrNull { it.action == "xray.tunnel.action.TUNNEL_STATE" }?.getBooleanExtra("tunnel_up", !up) != up) {
            check(System.currentTimeMillis() < deadline) { "no tunnel_up=$up broadcast" }
            // Idling runs the work posted to the main looper, then the sleep leaves time for work
            // on other threads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun startBringsTheTunnelUpInTheForegroundAndStopTakesItDown() {
        val backend = getKoin().get<VpnBackend>(named("vpn-backend-vless"))
        runBlocking { backend.setState(VpnTunnelState.UP, VpnConfig.Vless("{\"outbounds\":[]}", SplitTunnelConfig.Disabled, null)) }
        // Runs what the backend posted to the main looper before the started-service queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedService!!
        // Robolectric does not start services on its own, so the controller runs onCreate and
        // onStartCommand (startId 1) with the captured intent.
        val service = Robolectric.buildService(XrayVpnService::class.java, start).create().startCommand(0, 1).get()

        awaitTunnelUp(true)
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // Copies the start intent, keeping its component and extras, and replaces only the action.
        service.onStartCommand(Intent(start).setAction("STOP"), 0, 2)
        awaitTunnelUp(false)
    }
}
