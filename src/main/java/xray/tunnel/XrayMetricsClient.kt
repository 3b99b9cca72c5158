/*
 * Reads xray's metrics endpoint (http://127.0.0.1:<port>/debug/vars): per-outbound byte counters
 * from stats.outbound, and the observatory's probe results per outbound (fast = the last probe
 * delay while alive, stable = the burst health-ping average, and the last error reason). fetch
 * blocks for at most a second per timeout and returns null when the port does not answer.
 */
package xray.tunnel

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object XrayMetricsClient {

    data class ProbeState(
        val fastLatency: Long?,
        val stableLatency: Long?,
        val lastError: String?,
    )

    data class Metrics(
        val traffic: Map<String, XrayOutboundTraffic>,
        val probes: Map<String, ProbeState>,
    )

    fun fetch(port: Int): Metrics? = runCatching {
        val connection = URL("http://127.0.0.1:$port/debug/vars").openConnection() as HttpURLConnection
        connection.connectTimeout = 1_000
        connection.readTimeout = 1_000
        val root = try {
            JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        } finally {
            connection.disconnect()
        }
        val traffic = LinkedHashMap<String, XrayOutboundTraffic>()
        root.optJSONObject("stats")?.optJSONObject("outbound")?.let { outbound ->
            for (tag in outbound.keys()) {
                val counters = outbound.optJSONObject(tag) ?: continue
                traffic[tag] = XrayOutboundTraffic(counters.optLong("uplink"), counters.optLong("downlink"))
            }
        }
        val probes = LinkedHashMap<String, ProbeState>()
        root.optJSONObject("observatory")?.let { observatory ->
            for (tag in observatory.keys()) {
                val status = observatory.optJSONObject(tag) ?: continue
                val fast = if (status.optBoolean("alive")) status.optLong("delay") else null
                val stable = status.optJSONObject("health_ping")?.optLong("average")?.takeIf { it > 0 }?.div(1_000_000L)
                val error = status.optString("last_error_reason").ifEmpty { null }
                probes[tag] = ProbeState(fast, stable, error)
            }
        }
        Metrics(traffic, probes)
    }.getOrNull()
}
