/*
 * The AmneziaWG VpnBackend: brings VpnnTunnel up with an Awg config or down through GoBackend,
 * tells the monitor which state was asked for, logs each request with the log-context fields, and
 * reports the tunnel's state and traffic counters.
 */
package online.calsarex.client.android.tunnel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import org.amnezia.awg.backend.GoBackend
import org.amnezia.awg.backend.Tunnel
import vpn.core.tunnel.VpnBackend
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnStatistics
import vpn.core.tunnel.VpnTunnelState
import vpn.log.LogContext
import vpn.log.VpnLog
import vpn.log.VpnLogEvent

class AwgBackendAdapter(
    private val goBackend: GoBackend,
    private val vpnnTunnel: VpnnTunnel,
    private val vpnLog: VpnLog,
    private val tunnelMonitor: AwgTunnelMonitor,
    private val logContext: LogContext,
) : VpnBackend {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override val tunnelState: StateFlow<VpnTunnelState> = vpnnTunnel.tunnelState
        .map { if (it == Tunnel.State.UP) VpnTunnelState.UP else VpnTunnelState.DOWN }
        .stateIn(scope, SharingStarted.Eagerly, VpnTunnelState.DOWN)

    override val statistics: VpnStatistics
        get() {
            val st = runCatching { goBackend.getStatistics(vpnnTunnel) }.getOrNull()
            return VpnStatistics(st?.totalRx() ?: 0L, st?.totalTx() ?: 0L)
        }

    /** Returns the state GoBackend reached; a BackendException reaches the caller. */
    override suspend fun setState(state: VpnTunnelState, config: VpnConfig?): Any? {
        val target = if (state == VpnTunnelState.UP) Tunnel.State.UP else Tunnel.State.DOWN
        tunnelMonitor.requestedState = target
        vpnLog.info(VpnLogEvent.AWG_TUNNEL_STATE, "state" to state.name, *logContext.stateFields().toTypedArray())
        return withContext(Dispatchers.IO) {
            goBackend.setState(vpnnTunnel, target, (config as VpnConfig.Awg?)?.config)
        }
    }
}
