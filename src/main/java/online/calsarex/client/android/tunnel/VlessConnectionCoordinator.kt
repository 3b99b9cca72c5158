/*
 * Brings up the VLESS tunnel: it fetches a config through the key use case, records a summary of
 * it and compares it with the previous one, then asks the backend to go UP. It waits for the
 * session to report Connected, and on timeout it takes the tunnel down again. The config logger's
 * lastVless field is shared state that each successful key fetch reads and then replaces.
 */
package online.calsarex.client.android.tunnel

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import online.calsarex.client.android.logging.ConfigLogger
import online.calsarex.client.android.vlesskey.domain.VlessKeyResult
import online.calsarex.client.android.vlesskey.domain.VlessKeyUseCase
import vpn.core.tunnel.VpnBackend
import vpn.core.tunnel.VpnTunnelState
import vpn.log.LogContext
import vpn.log.VpnLog
import vpn.log.VpnLogEvent

class VlessConnectionCoordinator(
    val vlessBackend: VpnBackend,
    val vlessKeyUseCase: VlessKeyUseCase,
    val configLogger: ConfigLogger,
    context: LogContext,
    val vpnLog: VpnLog,
) {
    init {
        // The "xray" value is computed from a fresh backend snapshot each time the block runs, and
        // it reports "idle" when there is no active session.
        context.registerValue("xray") {
            vlessBackend.snapshot().activeSession?.let { session ->
                when (session.state) {
                    is BackendSessionState.Preparing -> "preparing"
                    is BackendSessionState.Connecting -> "connecting"
                    is BackendSessionState.Connected -> "connected"
                    is BackendSessionState.Stopping -> "stopping"
                    is BackendSessionState.Failed -> "failed"
                }
            } ?: "idle"
        }
    }

    /**
     * Returns SubscriptionExpired or Failed without touching the backend unless the key use case
     * succeeds. The measured time includes the key fetch.
     */
    suspend fun connect(): VlessConnectionResult {
        val connectStartedAt = SystemClock.elapsedRealtime()
        return when (val result = vlessKeyUseCase.execute()) {
            is VlessKeyResult.Success -> {
                val config = result.config
                // Сводка xray-конфига и отличие набора outbound-тегов от предыдущего конфига.
                val summary = configLogger.xrayConfigDigest.summarize(config.configJson)
                val previous = configLogger.lastVless
                configLogger.lastVless = summary
                configLogger.hostShortener.register(summary.outbounds.map { it.host })
                val previousCfg = previous?.cfg
                // Compares outbound tag sets. For example, previous {a,b} and current {b,c} gives
                // "-a +c". Equal sets join to an empty string, which becomes null.
                val diff = if (previous != null) {
                    val previousTags = previous.outbounds.map { it.tag }.toSet()
                    val currentTags = summary.outbounds.map { it.tag }.toSet()
                    ((previousTags - currentTags).map { "-$it" } + (currentTags - previousTags).map { "+$it" })
                        .joinToString(" ")
                        .ifEmpty { null }
                } else {
                    null
                }
                configLogger.vpnLog.info(
                    VpnLogEvent.VLESS_CONFIG,
                    "cfg" to summary.cfg,
                    "prev" to previousCfg,
                    "result" to when {
                        // No earlier summary, or one whose cfg is null, counts as "first".
                        previousCfg == null -> "first"
                        previousCfg == summary.cfg -> "same"
                        else -> "changed"
                    },
                    "primary" to summary.primaryTag,
                    "hosts" to summary.outbounds.map { "${it.tag}=${it.host}:${it.port}" },
                    "diff" to diff,
                )
                vlessBackend.setState(VpnTunnelState.UP, config)
                // Polls every 100 ms for up to 20 s. The block returns Unit once Connected is
                // seen, and withTimeoutOrNull yields null on timeout.
                val connected = withTimeoutOrNull(20_000L) {
                    while (vlessBackend.snapshot().activeSession?.state !is BackendSessionState.Connected) {
                        delay(100L)
                    }
                } != null
                val connectDurationMs = SystemClock.elapsedRealtime() - connectStartedAt
                if (connected) {
                    vpnLog.info(VpnLogEvent.XRAY_CONNECT, "result" to "connected", "ms" to connectDurationMs)
                    VlessConnectionResult.Connected
                } else {
                    vpnLog.warn(VpnLogEvent.XRAY_CONNECT, "result" to "timeout", "ms" to connectDurationMs)
                    // Sends DOWN so a session that never reached Connected does not stay running.
                    disconnect()
                    VlessConnectionResult.Failed
                }
            }
            VlessKeyResult.SubscriptionExpired -> {
                vpnLog.warn(VpnLogEvent.XRAY_CONNECT, "result" to "subscription_expired")
                VlessConnectionResult.SubscriptionExpired
            }
            else -> {
                vpnLog.warn(VpnLogEvent.XRAY_CONNECT, "result" to "config_failed", "err" to result.toString())
                VlessConnectionResult.Failed
            }
        }
    }

    /**
     * Passes no config, since DOWN only needs the state change.
     */
    suspend fun disconnect() {
        vlessBackend.setState(VpnTunnelState.DOWN, null)
    }
}
