/*
 * Tracks which physical network the VPN rides on and reports switches between networks.
 * VpnNetworkMonitorCallback receives system network events and asks VpnNetworkMonitor to pick a
 * network again through findPhysicalNetwork. It then compares the cached lastUnderlyingNetwork
 * before and after, and on a real switch logs it and launches onNetworkChanged on a background
 * scope. lastUnderlyingNetwork is the shared state: setUnderlyingNetworks is called only when the
 * pick differs from it, so repeated events for the same network cause no call. isConnected gates
 * the change job, so the owner must set it true before any change is passed on.
 */
package xray.tunnel

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import vpn.log.VpnLog
import vpn.log.VpnLogEvent

/**
 * Picks the preferred physical network and hands it to
 * [setUnderlyingNetworks] as the VPN's underlying network.
 *
 * The active network is used when it is a non-VPN network with internet
 * access; otherwise Wi-Fi is preferred over any other such network.
 */
internal class VpnNetworkMonitor(
    val connectivityManager: ConnectivityManager,
    private val vpnLog: VpnLog,
    private val setUnderlyingNetworks: (Array<Network>?) -> Unit,
    val onNetworkChanged: () -> Unit,
) {

    /** Currently active underlying physical network, or null. */
    @Volatile
    var lastUnderlyingNetwork: Network? = null

    /**
     * Handle of the latest onNetworkChanged launch, kept so the next scheduleNetworkChanged can
     * cancel it.
     */
    @Volatile
    var debounceJob: Job? = null

    /**
     * While false, events still update the underlying network and log, but scheduleNetworkChanged
     * launches nothing.
     */
    @Volatile
    var isConnected: Boolean = false

    var callback: VpnNetworkMonitorCallback? = null

    /**
     * SupervisorJob keeps one failing onNetworkChanged run from cancelling the scope, so later
     * launches still start; work runs on the Default dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Registers the callback for networks with internet and picks the underlying network once.
     * The monitor is started only after a confirmed engine start, so it starts connected.
     */
    fun start() {
        isConnected = true
        val cb = VpnNetworkMonitorCallback(this)
        callback = cb
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            cb,
        )
        updateUnderlyingNetworks()
    }

    fun updateUnderlyingNetworks() {
        val physical = findPhysicalNetwork()
        val last = lastUnderlyingNetwork
        when {
            // Only a different network is pushed, so the same network reported again does nothing;
            // the cache is written first, so readers see the new network once the push begins.
            physical != null && physical != last -> {
                lastUnderlyingNetwork = physical
                setUnderlyingNetworks(arrayOf(physical))
            }
            // When nothing qualifies, the VPN is given null and the cache is cleared, so a
            // returning network counts as a change; when both are null nothing happens.
            physical == null && last != null -> {
                setUnderlyingNetworks(null)
                lastUnderlyingNetwork = null
            }
        }
    }

    fun findPhysicalNetwork(): Network? {
        // No active network returns null at once, without scanning allNetworks.
        val active = connectivityManager.activeNetwork ?: return null
        val activeCaps = connectivityManager.getNetworkCapabilities(active)
        // The active network wins only if it is not a VPN and has internet; otherwise the scan
        // below runs.
        if (activeCaps != null &&
            !activeCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
            activeCaps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        ) {
            return active
        }
        // Example: the active network is a VPN, and allNetworks lists cellular then Wi-Fi, both
        // with internet; Wi-Fi is returned even though cellular comes first.
        val wifi = connectivityManager.allNetworks.firstOrNull { net ->
            val caps = connectivityManager.getNetworkCapabilities(net) ?: return@firstOrNull false
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        if (wifi != null) return wifi
        // Last resort is the first non-VPN network with internet; null here makes
        // updateUnderlyingNetworks clear the underlying networks.
        return connectivityManager.allNetworks.firstOrNull { net ->
            val caps = connectivityManager.getNetworkCapabilities(net) ?: return@firstOrNull false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
    }

    /** Logs a network change with the transport type of [network]. */
    fun logChange(state: String, network: Network?) {
        // A null network, or one whose capabilities the system no longer reports, is logged as
        // none.
        val caps = network?.let {
            connectivityManager.getNetworkCapabilities(it)
        }
        // The check order decides networks with several transports: Wi-Fi beats cellular, and
        // cellular beats Ethernet.
        val label = when {
            caps == null -> "none"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "other"
        }
        vpnLog.info(
            VpnLogEvent.XRAY_NETWORK_CHANGE,
            "state" to state,
            "underlying" to label,
        )
    }

    /** Replaces any pending change job with a new one while connected. */
    fun scheduleNetworkChanged() {
        if (!isConnected) return
        // Cancelling only stops a job that has not begun; onNetworkChanged is a plain function, so
        // a call already running is not interrupted.
        debounceJob?.cancel()
        debounceJob = scope.launch { onNetworkChanged() }
    }

    /**
     * Three fixed IP addresses, each paired with port 443.
     */
    companion object {
        /** Probe endpoints as host and port pairs. */
        @JvmField
        val PROBE_ENDPOINTS: List<Pair<String, Int>> = listOf(
            "1.1.1.1" to 443,
            "8.8.8.8" to 443,
            "9.9.9.9" to 443,
        )
    }
}

/**
 * Relays system network events into VpnNetworkMonitor and decides from the cached network before
 * and after whether to log and schedule a change.
 */
internal class VpnNetworkMonitorCallback(private val vpnNetworkMonitor: VpnNetworkMonitor) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val previous = vpnNetworkMonitor.lastUnderlyingNetwork
        vpnNetworkMonitor.updateUnderlyingNetworks()
        val current = vpnNetworkMonitor.lastUnderlyingNetwork
        // Only a switch to a new non-null network counts; a second network appearing while the
        // current one still qualifies leaves the cache unchanged and logs nothing.
        if (current != null && previous != current) {
            vpnNetworkMonitor.logChange("available", vpnNetworkMonitor.lastUnderlyingNetwork)
            vpnNetworkMonitor.scheduleNetworkChanged()
        }
    }

    override fun onLost(network: Network) {
        val before = vpnNetworkMonitor.lastUnderlyingNetwork
        // Clearing the cache makes any replacement count as new; when none exists, the cache is
        // already null, so updateUnderlyingNetworks skips its null push.
        if (vpnNetworkMonitor.lastUnderlyingNetwork == network) {
            vpnNetworkMonitor.lastUnderlyingNetwork = null
        }
        vpnNetworkMonitor.updateUnderlyingNetworks()
        val after = vpnNetworkMonitor.lastUnderlyingNetwork
        // Logged whenever the cached network changed, including to none; the label describes the
        // new network, not the lost one.
        if (before != null && after != before) {
            vpnNetworkMonitor.logChange("lost", vpnNetworkMonitor.lastUnderlyingNetwork)
        }
        // A change job is scheduled only when switching between two networks; losing the network
        // with no replacement logs but schedules nothing.
        if (before != null && after != null && before != after) {
            vpnNetworkMonitor.scheduleNetworkChanged()
        }
    }

    override fun onCapabilitiesChanged(network: Network, c: NetworkCapabilities) {
        // Only changes on the active network trigger a new pick, since findPhysicalNetwork looks
        // at it first; this path neither logs nor schedules.
        if (vpnNetworkMonitor.connectivityManager.activeNetwork == network) {
            vpnNetworkMonitor.updateUnderlyingNetworks()
        }
    }
}
