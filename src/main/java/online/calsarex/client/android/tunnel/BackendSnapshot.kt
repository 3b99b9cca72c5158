/*
 * A point-in-time view of a backend: its active session, if any, and that session's state. The
 * backends publish only UP and DOWN, so an UP tunnel is a Connected session and a DOWN one has no
 * session.
 */
package online.calsarex.client.android.tunnel

import vpn.core.tunnel.VpnBackend
import vpn.core.tunnel.VpnTunnelState

data class BackendSession(val state: BackendSessionState)

data class BackendSnapshot(val activeSession: BackendSession?)

fun VpnBackend.snapshot(): BackendSnapshot = BackendSnapshot(
    if (tunnelState.value == VpnTunnelState.UP) BackendSession(BackendSessionState.Connected) else null,
)
