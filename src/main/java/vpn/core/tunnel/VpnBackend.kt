/*
 * A tunnel implementation (AmneziaWG or Xray): its state, its traffic counters, and requests to go
 * up or down.
 */
package vpn.core.tunnel

import kotlinx.coroutines.flow.StateFlow

interface VpnBackend {
    val tunnelState: StateFlow<VpnTunnelState>
    val statistics: VpnStatistics

    suspend fun setState(state: VpnTunnelState, config: VpnConfig? = null): Any?

    /** Brings the tunnel up with [config]. */
    suspend fun updateConfig(config: VpnConfig.Awg) {
        setState(VpnTunnelState.UP, config)
    }
}
