/*
 * The configuration a tunnel backend is started with: an AmneziaWG config, or a VLESS (Xray) JSON
 * config with its split-tunnel setting and the routes to send through the tunnel.
 */
package vpn.core.tunnel

import kotlinx.coroutines.flow.MutableSharedFlow
import org.amnezia.awg.config.Config

sealed interface VpnConfig {
    data class Awg(val config: Config) : VpnConfig

    data class Vless(
        val configJson: String,
        val splitTunnelConfig: SplitTunnelConfig,
        val includedRoutes: List<String>?,
    ) : VpnConfig
}

/** Hands a one-off event to the screen through a view model's event flow. */
suspend fun <T> MutableSharedFlow<T>.updateEvent(event: T) = emit(event)
