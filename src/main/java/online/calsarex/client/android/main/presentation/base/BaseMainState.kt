/*
 * Common base of the main-screen states. The base view model folds the AWG tunnel state, the AWG
 * connect flow and the VLESS tunnel state into connectionState through these helpers; each state
 * class supplies setConnectionState.
 */
package online.calsarex.client.android.main.presentation.base

import online.calsarex.client.android.main.TunnelConnectionState
import vpn.core.tunnel.VpnTunnelState

abstract class BaseMainState {
    abstract val connectionState: ConnectionState

    abstract fun setConnectionState(state: ConnectionState): BaseMainState

    /** The AWG tunnel: UP shows CONNECTED, DOWN shows DOWN. */
    fun setVpnState(state: VpnTunnelState): BaseMainState =
        setConnectionState(if (state == VpnTunnelState.UP) ConnectionState.CONNECTED else ConnectionState.DOWN)

    /** A running AWG connect shows TOGGLE until it ends; a failed one shows DOWN. */
    fun mergeAwgConnectionState(state: TunnelConnectionState): BaseMainState = when (state) {
        TunnelConnectionState.CONNECTING -> setConnectionState(ConnectionState.TOGGLE)
        TunnelConnectionState.FAILED -> setConnectionState(ConnectionState.DOWN)
        else -> this
    }

    /** A VLESS tunnel that is UP shows CONNECTED whatever the AWG side says. */
    fun mergeVlessTunnelState(state: VpnTunnelState): BaseMainState =
        if (state == VpnTunnelState.UP) setConnectionState(ConnectionState.CONNECTED) else this

    /** Marks the chosen protocol segment; states without segments keep themselves. */
    open fun selectProxy(index: Int): BaseMainState = this
}
