/*
 * Mirrors the latest network's capabilities and link properties into NetworkStateMonitor and calls
 * publish after each update. Each event overwrites one or both fields, so they hold whichever
 * network reported last, and onLost clears both before publishing lost.
 */
package xray.tunnel

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import vpn.log.NetworkStateMonitor

/**
 * Network callback that keeps [NetworkStateMonitor]'s capabilities and
 * link properties current and publishes each change.
 */
internal class NetworkStateMonitorCallback(private val networkStateMonitor: NetworkStateMonitor) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // Read capabilities and link properties of the new network from the system.
        networkStateMonitor.lastCapabilities = runCatching {
            // runCatching turns a thrown system call into null, and a null connectivityManager
            // also yields null.
            networkStateMonitor.connectivityManager?.getNetworkCapabilities(network)
        }.getOrNull()
        networkStateMonitor.lastLink = runCatching {
            networkStateMonitor.connectivityManager?.getLinkProperties(network)
        }.getOrNull()
        // Without readable capabilities this event publishes nothing, though lastLink has already
        // been updated.
        if (networkStateMonitor.lastCapabilities != null) {
            networkStateMonitor.publish("available")
        }
    }

    override fun onLinkPropertiesChanged(network: Network, lp: LinkProperties) {
        networkStateMonitor.lastLink = lp
        networkStateMonitor.publish("available")
    }

    override fun onCapabilitiesChanged(network: Network, nc: NetworkCapabilities) {
        networkStateMonitor.lastCapabilities = nc
        networkStateMonitor.publish("available")
    }

    /**
     * Any lost network clears both fields, not only the one last stored.
     */
    override fun onLost(network: Network) {
        networkStateMonitor.lastCapabilities = null
        networkStateMonitor.lastLink = null
        networkStateMonitor.publish("lost")
    }
}
