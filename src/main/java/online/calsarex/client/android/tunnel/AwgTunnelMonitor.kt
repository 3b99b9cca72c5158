/*
 * Turns the tunnel's state stream into structured log events and runs one watcher coroutine per UP
 * period. The watcher first polls for a handshake, then logs per-minute traffic deltas until a
 * DOWN state cancels it. Shared mutable state (lastState, watchJob) is only touched from the
 * single collector coroutine, except that the watcher reads nothing from it; requestedState is
 * also written by AwgBackendAdapter.
 */
package online.calsarex.client.android.tunnel

import android.os.SystemClock
import org.amnezia.awg.backend.GoBackend
import org.amnezia.awg.backend.Statistics
import org.amnezia.awg.backend.Tunnel
import vpn.log.LogContext
import vpn.log.NetworkDiagnostics
import vpn.log.VpnLog
import vpn.log.VpnLogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Мониторинг состояния AWG-туннеля.
 *
 * - `tunnel_started` по переходу DOWN→UP, `tunnel_down` по переходу UP→DOWN;
 * - каждые 60с `AWG_TUNNEL_STATS_1M`: rx/tx/handshake_age_s + result (ok/stalled);
 * - первые 30с после UP каждые 5с ищет ненулевой latestHandshake — иначе
 *   `AWG_HANDSHAKE_CHECK` WARN + requestProbes("handshake_failed").
 *
 * Трафик — только счётчики total_rx/total_tx; содержимое пакетов не логируется.
 */
class AwgTunnelMonitor(
    private val goBackend: GoBackend,
    private val vpnnTunnel: VpnnTunnel,
    private val vpnLog: VpnLog,
    private val logContext: LogContext,
    private val networkDiagnostics: NetworkDiagnostics,
) {
    /**
     * SupervisorJob keeps the state collector alive if a watcher coroutine fails or is cancelled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** Set by AwgBackendAdapter to the state each request asks for. */
    @Volatile internal var requestedState: Tunnel.State? = null
    private var watchJob: kotlinx.coroutines.Job? = null
    /**
     * Starting at DOWN makes the very first UP emission count as a DOWN→UP transition and log a
     * start.
     */
    private var lastState: Tunnel.State = Tunnel.State.DOWN

    init {
        scope.launch {
            vpnnTunnel.tunnelState.collect { s ->
                val previous = lastState
                lastState = s
                when (s) {
                    Tunnel.State.UP -> {
                        // Repeated UP emissions are ignored, so a running watcher is never
                        // restarted by a duplicate.
                        if (previous != Tunnel.State.UP) {
                            vpnLog.info(
                                VpnLogEvent.AWG_TUNNEL_STARTED,
                                *logContext.stateFields().toTypedArray(),
                            )
                            // Any earlier watcher is cancelled before a new one starts, so at most
                            // one stats loop runs.
                            watchJob?.cancel()
                            watchJob = scope.launch { watchTunnel() }
                        }
                    }
                    Tunnel.State.DOWN -> {
                        // DOWN after an intermediate state or after another DOWN logs nothing but
                        // still stops the watcher.
                        if (previous == Tunnel.State.UP) {
                            val req = requestedState
                            vpnLog.warn(
                                VpnLogEvent.AWG_TUNNEL_DOWN,
                                "requested_by_user" to (req == Tunnel.State.DOWN),
                                *logContext.stateFields().toTypedArray(),
                            )
                        }
                        watchJob?.cancel()
                        watchJob = null
                        // The flag is cleared on every DOWN, so it only describes the period that
                        // just ended.
                        requestedState = null
                    }
                    else -> { /* промежуточное состояние — не логируем */ }
                }
            }
        }
    }

    private data class Traffic(val rx: Long, val tx: Long)

    private suspend fun watchTunnel() {
        val upAt = SystemClock.elapsedRealtime()
        val initial = statistics()
        /**
         * Baseline for the first minute's delta; unavailable statistics count as zero.
         */
        var prev = Traffic(initial?.totalRx() ?: 0, initial?.totalTx() ?: 0)
        /**
         * The stats loop waits for this check, so the first minute's report comes about 65 to 90
         * seconds after UP.
         */
        checkHandshake()
        while (true) {
            delay(60_000)
            // A failed statistics read skips this round and keeps the previous baseline.
            val st = statistics() ?: continue
            val cur = Traffic(st.totalRx(), st.totalTx())
            val deltaRx = cur.rx - prev.rx
            val deltaTx = cur.tx - prev.tx
            val ts = latestHandshakeMillis(st)
            // Null means no peer has ever completed a handshake.
            val handshakeAgeS = if (ts > 0L) (System.currentTimeMillis() - ts) / 1000L else null
            // stalled: данные уходили, а ответов нет или handshake старше 3 минут.
            val stalled = (deltaTx >= 1024L && deltaRx == 0L) ||
                (deltaTx > 0L && handshakeAgeS != null && handshakeAgeS > 180L)
            // Example: tx delta 2048 and rx delta 0 gives "stalled". Tx 500, rx 0 and handshake
            // age 200 s is also "stalled", but with age 100 s it is "ok".
            vpnLog.info(
                VpnLogEvent.AWG_TUNNEL_STATS_1M,
                "up_s" to ((SystemClock.elapsedRealtime() - upAt) / 1000L),
                "rx" to deltaRx,
                "tx" to deltaTx,
                "handshake_age_s" to handshakeAgeS,
                "result" to if (stalled) "stalled" else "ok",
                *logContext.stateFields().toTypedArray(),
            )
            // Advancing the baseline makes each report cover only the time since the previous one.
            prev = cur
        }
    }

    private suspend fun checkHandshake() {
        val start = SystemClock.elapsedRealtime()
        // Uses the monotonic clock, so wall-clock changes can't stretch the window. Checks fall at
        // about 5, 10, … 30 s.
        while (SystemClock.elapsedRealtime() - start < 30_000L) {
            delay(5_000)
            // A failed statistics read skips this round, but the 30 s window keeps running.
            val st = statistics() ?: continue
            if (latestHandshakeMillis(st) > 0L) {
                vpnLog.info(
                    VpnLogEvent.AWG_HANDSHAKE_CHECK,
                    "result" to "ok",
                    "after_ms" to (SystemClock.elapsedRealtime() - start),
                    "rx" to st.totalRx(),
                    "tx" to st.totalTx(),
                )
                return
            }
        }
        // A fresh read for the failure log; rx and tx become null if it fails.
        val st = statistics()
        vpnLog.warn(
            VpnLogEvent.AWG_HANDSHAKE_CHECK,
            "result" to "fail",
            "after_ms" to (SystemClock.elapsedRealtime() - start),
            "rx" to st?.totalRx(),
            "tx" to st?.totalTx(),
        )
        // Probes are requested only when no handshake appeared within the window.
        networkDiagnostics.requestProbes("handshake_failed")
    }

    /**
     * Any exception from the backend becomes null, which callers treat as zero counters or a
     * skipped round.
     */
    private fun statistics(): Statistics? = runCatching {
        @Suppress("DEPRECATION")
        goBackend.getStatistics(vpnnTunnel)
    }.getOrNull()

    companion object {
        // Самый свежий handshake среди всех пиров; 0, если пиров нет.
        private fun latestHandshakeMillis(statistics: Statistics): Long =
            statistics.peers().maxOfOrNull { key ->
                statistics.peer(key)?.latestHandshakeEpochMillis ?: 0L
            } ?: 0L
    }
}
