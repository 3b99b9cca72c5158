/*
 * Builds the VPN interface with a fixed address, MTU and DNS servers, hands its descriptor to the
 * engine, and then either publishes UP with network monitoring and stats collection or, if a stop
 * arrived during startup, tears the engine down. Every failure before UP, whether a null
 * interface, a null engine result or a thrown exception, ends in failStart.
 */
package xray.tunnel

import android.app.NotificationManager
import java.io.File
import java.util.concurrent.CancellationException
import one.golos.client.android.R
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLogEvent

/**
 * Body of [XrayVpnService.startVpn]: establishes the TUN interface, starts the engine on it and
 * publishes [VpnTunnelState.UP], or tears the engine down again if a stop was requested meanwhile.
 */
internal suspend fun XrayVpnService.startVpnBody(
    includedRoutes: List<String>?,
    splitTunnelApps: List<String>,
    configJson: String,
    startId: Int,
) {
    try {
        val builder = Builder()
            .setSession(getString(R.string.vpn_session_name))
            .setMtu(1500)
            .addAddress("10.0.0.2", 24)
            .addDnsServer("8.8.8.8")
            .addDnsServer("8.8.4.4")

        if (includedRoutes == null) {
            // Default: route all traffic
            builder.addRoute("0.0.0.0", 0)
            builder.addRoute("::", 0)
        } else {
            for (route in includedRoutes) {
                val addr = route.substringBefore('/')
                val prefix = route.substringAfter('/', route).toInt()
                builder.addRoute(addr, prefix)
            }
            // Always route the DNS servers through the tunnel as well
            builder.addRoute("8.8.8.8", 32)
            builder.addRoute("8.8.4.4", 32)
        }

        builder.setBlocking(true)

        try {
            // Excluding the service's own package keeps its traffic out of the tunnel; a package
            // that can't be excluded is skipped rather than failing the start.
            builder.addDisallowedApplication(packageName)
        } catch (_: Throwable) { }

        splitTunnelApps.forEach { pkg ->
            try { builder.addDisallowedApplication(pkg) } catch (_: Throwable) { }
        }

        val pfd = builder.establish()
        if (pfd == null) {
            logging.vpnLog.error(VpnLogEvent.XRAY_VPN_ESTABLISH, "result" to "null", "split_apps" to splitTunnelApps.size)
            failStart()
            return
        }

        vpnInterface = pfd
        tunFd = pfd.fd
        logging.vpnLog.info(VpnLogEvent.XRAY_VPN_ESTABLISH, "result" to "ok", "mtu" to 1500, "split_apps" to splitTunnelApps.size)

        // A null result means the engine did not start; otherwise the returned epoch is handed to
        // tearDownEngine if a stop is pending.
        val stoppedAtEpoch = startEngine(configJson, tunFd, false)
        if (stoppedAtEpoch == null) {
            failStart()
            return
        }

        // A stop was requested while starting: tear the engine down and stop the service.
        if (stopRequested) {
            tearDownEngine(
                pfd, File(filesDir, "hev-socks5-tunnel.yml"),
                stoppedAtEpoch, "stop_during_start",
            )
            stopSelf(startId)
            return
        }

        publishState(VpnTunnelState.UP)
        startNetworkMonitor()

        val nm = getSystemService(NotificationManager::class.java)!!
        startStatsCollection(nm)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine still cancels instead of being
        // reported as a failed start.
        throw e
    } catch (e: Exception) {
        logging.vpnLog.error(VpnLogEvent.XRAY_VPN_ESTABLISH, "result" to "fail", "err" to e.toString())
        failStart()
    }
}
