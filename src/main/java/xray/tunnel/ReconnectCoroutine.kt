/*
 * Tears down the running tunnel and engine, then tries to restart the engine for up to 30 seconds.
 * The teardown runs under the shared transition mutex, and only if this service still owns the
 * current engine epoch. Each attempt needs a physical network with internet that is either
 * validated or reachable by a short TCP probe bound to it. Success marks the monitor connected and
 * logs the elapsed time. Giving up publishes DOWN and stops the VPN.
 */
package xray.tunnel

import android.net.Network
import android.net.NetworkCapabilities
import android.os.SystemClock
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLogEvent

/**
 * Coroutine body of XrayVpnService.reconnect.
 */
internal class ReconnectCoroutine(private val service: XrayVpnService, private val config: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
                        val tryStop = XrayVpnService.transitionMutex.withLock {
                            // A mismatch means another transition now owns the engine, so nothing
                            // is stopped and the coroutine returns right after the lock.
                            if (service.ownedEpoch != XrayVpnService.engineEpoch.get()) {
                                false
                            } else {
                                service.stopHev("reconnect")
                                service.stopXray("reconnect")
                                true
                            }
                        }
                        // This also bails out if a stop was requested or the service stopped while
                        // the lock was awaited.
                        if (!tryStop || service.stopRequested || !service.isRunning.get()) return

                        val t0 = SystemClock.elapsedRealtime()
                        val deadline = t0 + 30000L
                        var attemptNumber = 0
                        var backoff = 2000L
                        while (!service.stopRequested && scope.isActive
                            && SystemClock.elapsedRealtime() < deadline) {
                            // This is rechecked every pass because the epoch can change during the
                            // backoff delay.
                            if (service.ownedEpoch != XrayVpnService.engineEpoch.get()) return
                            // Only a physical (non-TUN) network with internet may drive a
                            // reconnect; an unvalidated one must first pass a probe on a
                            // socket bound to that network.
                            val reachable = service.networkMonitor?.let { mon ->
                                val net = mon.findPhysicalNetwork() ?: return@let false
                                val caps = mon.connectivityManager.getNetworkCapabilities(net)
                                caps != null
                                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    && (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                                        || VpnNetworkMonitor.PROBE_ENDPOINTS.any { (h, p) -> probe(net, h, p) })
                            } ?: false
                            if (reachable) {
                                attemptNumber++
                                if (service.startEngine(config, service.tunFd, true) != null) {
                                    service.networkMonitor?.isConnected = true
                                    service.logging.vpnLog.info(VpnLogEvent.XRAY_RECONNECT,
                                        "attempt" to attemptNumber, "result" to "ok",
                                        "ms" to (SystemClock.elapsedRealtime() - t0))
                                    return
                                }
                                // The failed attempt's engine is stopped so the next pass starts
                                // from a clean state.
                                service.stopXray("reconnect_attempt_failed")
                            } else {
                                // attemptNumber only counts real start attempts, so this logs the
                                // count reached so far.
                                service.logging.vpnLog.info(VpnLogEvent.XRAY_RECONNECT,
                                    "attempt" to attemptNumber, "result" to "no_direct_internet")
                            }
                            delay(backoff)
                            // The delays run 2000, 4000, 8000, then 15000 ms (16000 capped), which
                            // is 29 s before the fourth attempt. The deadline is only checked at
                            // the loop head, so a start in progress can run past 30 s.
                            backoff = minOf(backoff * 2, 15000L)
                        }
                        // When a stop was requested, the loop simply ends without logging failure
                        // or stopping the VPN again.
                        if (!service.stopRequested && service.isRunning.get()) {
                            service.logging.vpnLog.error(VpnLogEvent.XRAY_RECONNECT,
                                "attempt" to attemptNumber, "result" to "gave_up",
                                "ms" to (SystemClock.elapsedRealtime() - t0))
                            service.publishState(VpnTunnelState.DOWN)
                            service.stopVpn("reconnect_failed")
                        }
    }
    /**
     * The connect timeout is 1500 ms, and any Throwable, such as a bind or connect failure, yields
     * false. The socket is closed by use either way.
     */
    private fun probe(network: Network, host: String, port: Int): Boolean = try {
        Socket().use { s ->
            network.bindSocket(s)
            s.connect(InetSocketAddress(host, port), 1500)
        }
        true
    } catch (e: Throwable) { false }
}
