/*
 * Resolves each configured TCP host through DNS, one after another, and logs the time taken and
 * the outcome for each. Each lookup runs in a separate supervisor scope, so a 5-second timeout can
 * abandon a stalled lookup without waiting for it.
 */
package vpn.log

import android.os.SystemClock
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class NetworkProbes(
    private val vpnLog: VpnLog,
    private val hostShortener: HostShortener,
) {
    private val resolverScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun run(targets: ProbeTargets) = withContext(Dispatchers.IO) {
        targets.tcpHosts.forEach { host -> probeDns(host) }
    }

    private suspend fun probeDns(host: String): InetAddress? {
        val t = SystemClock.elapsedRealtime()
        // getAllByName blocks and is not interrupted by cancellation, so it is started detached.
        // After a timeout the lookup may still finish later, and its result is discarded.
        val d = resolverScope.async {
            runCatching { InetAddress.getAllByName(host).toList() }
        }
        val r = withTimeoutOrNull(5_000) { d.await() }
        val ms = SystemClock.elapsedRealtime() - t
        // Null means the 5 s limit passed, while a failed Result carries the resolver exception.
        when {
            r == null -> vpnLog.warn(VpnLogEvent.DIAG_DNS, "host" to host, "ms" to ms, "result" to "timeout")
            r.isFailure -> vpnLog.warn(
                VpnLogEvent.DIAG_DNS, "host" to host, "ms" to ms, "result" to "fail", "err" to r.exceptionOrNull().toString()
            )
            else -> {
                val addrs = r.getOrThrow()
                vpnLog.info(
                    VpnLogEvent.DIAG_DNS, "host" to host, "ms" to ms,
                    "result" to "ok", "addr" to addrs.map { it.hostAddress })
                // The first address is returned, but run ignores it.
                return addrs.firstOrNull()
            }
        }
        return null
    }
}
