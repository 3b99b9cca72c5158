/*
 * Collects the hosts of known endpoints as regexes that match a host only where no letter, digit,
 * dot or hyphen touches it. register reduces each endpoint to a host with extractHost, drops
 * dotless names and IP addresses, and merges the rest into a copy-on-write list without a lock.
 */
package vpn.log

import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

/**
 * Keeps the known endpoint hosts as regexes that match each host as a standalone
 * token inside free text. Hosts are added via [register].
 */
class HostShortener {

    // COW: the compiled host regexes, longest first.
    @JvmField
    val knownHosts = AtomicReference<List<Regex>>(emptyList())

    /**
     * Add hosts (or endpoints that contain/are hosts) to the known set. Accepts
     * bare hosts, `host:port`, full URLs and `[ipv6]:port` forms. Hosts without
     * a dot and IP addresses are skipped.
     */
    fun register(endpoints: Collection<String>) {
        val hosts = endpoints.mapNotNull { extractHost(it) }
            .filter { it.contains('.') && !isIpAddress(it) }
        if (hosts.isEmpty()) return

        // If another thread swaps the list between get and compareAndSet, the CAS fails and the
        // merge is redone from the fresh snapshot.
        while (true) {
            val snapshot = knownHosts.get()
            val known = snapshot.map { it.pattern }.toSet()
            if (hosts.all { pattern(it) in known }) return
            val merged = (known + hosts.map(::pattern))
                .sortedWith(compareByDescending<String> { it.length }.thenBy { it })
            if (knownHosts.compareAndSet(snapshot, merged.map { Regex(it) })) return
        }
    }

    companion object {
        /** `sg-01.example`, `http://sg-01.example/p`, `[2001:db8::1]:443` → bare host. */
        @JvmStatic
        fun extractHost(endpoint: String): String? {
            // "[2001:db8::1]:443" has no "://", so it stays whole. It then yields "2001:db8::1",
            // which isIpAddress rejects because it contains ':'.
            var s = endpoint.substringAfter("://", endpoint)
            s = s.substringBefore('/').substringBefore('?')
            if (s.isEmpty()) return null
            return if (s.startsWith('[')) s.substringBefore(']').drop(1) else s.substringBefore(':')
        }

        /** Only digits and dots (IPv4), or anything containing ':' (IPv6). */
        @JvmStatic
        fun isIpAddress(host: String): Boolean =
            host.all { it.isDigit() || it == '.' } || host.contains(':')

        /**
         * Pattern.quote makes the dots literal, so "sg-01.example" matches in "to
         * sg-01.example:443" but not in "xsg-01.example" or "sg-01.example.net".
         */
        private fun pattern(host: String): String =
            "(?<![A-Za-z0-9.-])${Pattern.quote(host)}(?![A-Za-z0-9.-])"
    }
}
