/*
 * The app's one AmneziaWG tunnel handed to GoBackend; every state the backend reports is published
 * on tunnelState.
 */
package online.calsarex.client.android.tunnel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.amnezia.awg.backend.Tunnel

class VpnnTunnel : Tunnel {
    private val _tunnelState = MutableStateFlow(Tunnel.State.DOWN)
    val tunnelState: StateFlow<Tunnel.State> = _tunnelState.asStateFlow()

    override fun getName(): String = "vpnn"

    override fun onStateChange(newState: Tunnel.State) {
        _tunnelState.value = newState
    }
}
