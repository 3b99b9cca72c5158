/*
 * Prepares a VLESS xray config for a run: points xray's access and error logs at the files the
 * log tailer reads, sets the core log level from the app's level, and opens the metrics endpoint
 * on a free local port with outbound traffic counters enabled. A config that cannot be parsed is
 * returned unchanged without a metrics port.
 */
package xray.tunnel

import java.io.File
import java.net.ServerSocket
import org.json.JSONObject
import vpn.log.LogLevel

class XrayConfigInstrumenter(
    private val accessLog: File,
    private val errorLog: File,
) {
    fun instrument(json: String, level: LogLevel): InstrumentedConfig = runCatching {
        val root = JSONObject(json)
        accessLog.parentFile?.mkdirs()
        root.put(
            "log",
            (root.optJSONObject("log") ?: JSONObject())
                .put("access", accessLog.absolutePath)
                .put("error", errorLog.absolutePath)
                .put("loglevel", if (level == LogLevel.VERBOSE) "info" else "warning"),
        )
        val port = ServerSocket(0).use { it.localPort }
        root.put("metrics", JSONObject().put("tag", "metrics").put("listen", "127.0.0.1:$port"))
        if (!root.has("stats")) root.put("stats", JSONObject())
        val policy = root.optJSONObject("policy") ?: JSONObject().also { root.put("policy", it) }
        val system = policy.optJSONObject("system") ?: JSONObject().also { policy.put("system", it) }
        system.put("statsOutboundUplink", true).put("statsOutboundDownlink", true)
        InstrumentedConfig(root.toString(), port)
    }.getOrElse { InstrumentedConfig(json, null) }
}
