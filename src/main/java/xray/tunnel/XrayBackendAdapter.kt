/*
 * Maps UP and DOWN requests onto start intents for XrayVpnService and exposes tunnel state as a
 * StateFlow. The service answers with broadcasts on a fixed action. A receiver registered at
 * construction, which is given this adapter, handles them. setState returns once the intent is
 * sent, without waiting for the service, so callers watch tunnelState for the result.
 */
package xray.tunnel

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import vpn.core.tunnel.VpnBackend
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnStatistics
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLog

/**
 * [VpnBackend] that drives [XrayVpnService] through intents: UP starts
 * the service with the VLESS config, DOWN stops it. Tunnel state
 * broadcasts are received through a receiver registered at construction.
 */
class XrayBackendAdapter(
    internal val appContext: Context,
    internal val vpnLog: VpnLog,
) : VpnBackend {

    /**
     * Starts as DOWN; set by the tunnel state receiver here and by the service in the :xray
     * process.
     */
    internal val _tunnelState = MutableStateFlow(VpnTunnelState.DOWN)
    override val tunnelState: StateFlow<VpnTunnelState> = _tunnelState.asStateFlow()

    internal var _rxBytes: Long = 0L
    internal var _txBytes: Long = 0L

    /**
     * A new VpnStatistics is built from the two counters on every read.
     */
    override val statistics: VpnStatistics
        get() = VpnStatistics(
            _rxBytes,
            _txBytes,
        )

    init {
        val tunnelStateReceiver = TunnelStateReceiver(this)
        val filter = IntentFilter("xray.tunnel.action.TUNNEL_STATE")
        // From API 33 runtime receivers need an export flag, so this one is not exported. Earlier
        // versions go through ContextCompat, which also limits senders to holders of the package's
        // XRAY_TUNNEL_STATE permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(
                tunnelStateReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED,
            )
        } else {
            ContextCompat.registerReceiver(
                appContext,
                tunnelStateReceiver,
                filter,
                appContext.packageName + ".permission.XRAY_TUNNEL_STATE",
                null,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }

    override suspend fun setState(state: VpnTunnelState, config: VpnConfig?): Any? {
        // A config of another VpnConfig subtype throws ClassCastException here, before the state
        // is checked; null passes the cast.
        val vlessConfig = config as VpnConfig.Vless?
        when (state) {
            VpnTunnelState.UP -> {
                // UP requires a config, while DOWN ignores it, so null is accepted there.
                if (vlessConfig == null) {
                    throw IllegalArgumentException("VpnConfig.Vless is required for VLESS connection")
                }
                val serviceIntent = Intent(appContext, XrayVpnService::class.java)
                serviceIntent.putExtra("CONFIG_JSON", vlessConfig.configJson)
                serviceIntent.putExtra("LOG_LEVEL", vpnLog.level.name)
                // The route extra is left out when routes are null; an empty list is still sent.
                vlessConfig.includedRoutes?.let { routes ->
                    serviceIntent.putStringArrayListExtra("INCLUDED_ROUTES", ArrayList(routes))
                }
                // From API 26 the service is started with startForegroundService, after which it
                // is expected to enter the foreground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(appContext, serviceIntent)
                } else {
                    appContext.startService(serviceIntent)
                }
            }

            VpnTunnelState.DOWN -> {
                val serviceIntent = Intent(appContext, XrayVpnService::class.java)
                // The stop request goes through startService with the STOP action rather than
                // stopService.
                serviceIntent.action = "STOP"
                appContext.startService(serviceIntent)
            }
        }
        // The result carries no data; tunnelState reports the outcome.
        return Unit
    }
}
