/*
 * Receives the xray service's TUNNEL_STATE broadcasts in the app's process: logs each with the
 * run number and config digest it carries and sets the adapter's tunnel state from "tunnel_up".
 */
package xray.tunnel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLogEvent

class TunnelStateReceiver(private val adapter: XrayBackendAdapter) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val state = if (intent.getBooleanExtra("tunnel_up", false)) VpnTunnelState.UP else VpnTunnelState.DOWN
        adapter.vpnLog.info(
            VpnLogEvent.XRAY_TUNNEL_STATE,
            "state" to state.name,
            "run" to intent.getIntExtra("run", -1),
            "cfg" to intent.getStringExtra("cfg"),
        )
        adapter._tunnelState.value = state
    }
}
