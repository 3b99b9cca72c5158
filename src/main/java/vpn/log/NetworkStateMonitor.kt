/*
 * Turns system network callbacks into one log line per distinct network state. Each callback
 * stores its half of the state (capabilities or link properties) in a volatile field, then
 * `publish` rebuilds the summary from both stored values, drops it if it equals the previous one,
 * logs it, and compares transport labels. `networkSection` reuses the last published summary,
 * or asks the connectivity service for the active network when none exists yet. The caller must
 * register `callback` with the connectivity service; nothing here registers it.
 */
package vpn.log

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks the network's [NetworkCapabilities] and [LinkProperties], logs a [NetworkSummary] to
 * [VpnLog] whenever it changes and reports transport changes through `onTransportChanged`.
 *
 * The summary is a human-readable line (transport, carrier, ifname, DNS, private DNS, proxy)
 * logged as `net="..."`.
 */
class NetworkStateMonitor(
    context: Context,
    private val vpnLog: VpnLog,
    val logContext: LogContext,
    private val onTransportChanged: (reason: String) -> Unit,
) {
    /**
     * A failed `as?` cast leaves this null, and `networkSection` then falls back to the
     * "transport=none" summary.
     */
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    /**
     * When this is null, or the lookup throws, the carrier field becomes "carrier=unknown".
     */
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    val started = AtomicBoolean(false)

    // Last state reported by the callback; only the summary text is logged.
    @Volatile internal var lastCapabilities: NetworkCapabilities? = null
    /**
     * These fields are written on the callback thread and read by `networkSection`, possibly
     * from another thread, so they are volatile.
     */
    @Volatile internal var lastLink: LinkProperties? = null
    @Volatile private var lastSummary: NetworkSummary? = null

    /**
     * A capabilities event reuses the last stored link properties, and a link event reuses the
     * last capabilities. The summary therefore always reflects the latest of both.
     */
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            lastCapabilities = networkCapabilities
            publish("capabilities")
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            lastLink = linkProperties
            publish("link")
        }

        override fun onLost(network: Network) {
            // Clearing both makes the next summary "transport=none" with transport "none". This is
            // the state that a later event reports as `network_restored`.
            lastCapabilities = null
            lastLink = null
            publish("lost")
        }
    }

    /** Logs the current summary if it differs from the last one and reports a transport change. */
    internal fun publish(state: String) {
        // A change to a property that the summary does not include, such as MTU, yields an equal
        // summary, so it is neither logged nor reported.
        val summary = summarize(lastCapabilities, lastLink)
        val previous = lastSummary
        if (summary == previous) return
        // `lastSummary` is only updated past the equality check, so it always holds the last
        // logged summary.
        lastSummary = summary
        vpnLog.info(VpnLogEvent.NETWORK_CHANGE, "state" to state, "net" to summary.text)
        // The first publish has no previous summary and never reports a change. For example, WIFI
        // then CELLULAR gives "transport_changed", and none then WIFI gives "network_restored".
        // WIFI then none (after `onLost`) also gives "transport_changed", because the previous
        // label was not "none".
        if (previous != null && summary.transport != previous.transport) {
            onTransportChanged(if (previous.transport == "none") "network_restored" else "transport_changed")
        }
    }

    /** Context section with the current network summary, read from the system if none was published yet. */
    fun networkSection(): List<Pair<String, Any>> = run {
        // The fallback result is not stored in `lastSummary`, so every call queries the system
        // again until a callback has published.
        val summary = lastSummary ?: run {
            val manager = connectivityManager
            if (manager == null) {
                summarize(null, null)
            } else {
                val network = manager.activeNetwork
                // Any exception from the manager becomes null here. Null capabilities collapse the
                // summary to "transport=none".
                val capabilities = network?.let { runCatching { manager.getNetworkCapabilities(it) }.getOrNull() }
                val link = network?.let { runCatching { manager.getLinkProperties(it) }.getOrNull() }
                summarize(capabilities, link)
            }
        }
        listOf("network" to summary.text)
    }

    private fun summarize(
        capabilities: NetworkCapabilities?,
        link: LinkProperties?,
    ): NetworkSummary {
        // Without capabilities, the link properties are ignored entirely.
        if (capabilities == null) {
            return NetworkSummary("none", "transport=none")
        }
        // The checks run in order, so a network reporting both VPN and WIFI transports is labelled
        // "VPN".
        val transport = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "other"
        }
        // Space-separated fields; spaces and double quotes in the carrier name are replaced so the
        // line stays parseable.
        return NetworkSummary(
            transport,
            buildList {
                add("transport=$transport")
                if (transport == "CELLULAR") {
                    // A carrier name such as "My Net" becomes "My_Net". An empty or missing name
                    // becomes "unknown".
                    val carrier = runCatching { telephonyManager?.networkOperatorName }
                        .getOrNull()
                        .orEmpty()
                        .ifEmpty { "unknown" }
                        .replace(' ', '_')
                        .replace('"', '\'')
                    add("carrier=$carrier")
                }
                add("validated=${capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)}")
                add("captive=${capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)}")
                // The value is inverted: it is true when the NOT_METERED capability is absent.
                add("metered=${!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)}")
                link?.interfaceName?.let { add("if=$it") }
                // An empty DNS list adds no field at all, rather than an empty "dns=".
                link?.dnsServers?.takeIf { it.isNotEmpty() }?.let { dnsServers ->
                    add("dns=${dnsServers.joinToString(",") { it.hostAddress }}")
                }
                // Private DNS (DoT) mode: off, opportunistic, or strict with the configured host.
                val privateDns = if (link != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    when {
                        !link.isPrivateDnsActive -> "off"
                        link.privateDnsServerName != null -> "strict:${link.privateDnsServerName}"
                        else -> "opportunistic"
                    }
                } else {
                    "unknown"
                }
                add("private_dns=$privateDns")
                // When no HTTP proxy is set, the proxy field is omitted.
                link?.httpProxy?.let { add("http_proxy=${it.host}:${it.port}") }
            }.joinToString(" "),
        )
    }
}
