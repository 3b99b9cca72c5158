/*
 * Holds the routing screen's state as an immutable snapshot. Its derived properties recompute on
 * every read, filtering the lists by the trimmed search query and gating additions on the input
 * and list sizes.
 */
package online.calsarex.client.android.managerouting

import vpn.base.presentation.VpnnUiState

data class ManageRoutingState(
    val selectedTab: ManageRoutingTab.Domains,
    val addressInput: String,
    val hasAddressError: Boolean,
    val searchQuery: String,
    val domains: List<String>,
    val ipAddresses: List<String>,
    val programs: List<String>,
    val domainsExpanded: Boolean,
    val ipAddressesExpanded: Boolean,
    val programsExpanded: Boolean,
) : VpnnUiState {
    // Domains and IP addresses together may hold at most 100 entries.
    val canAddAddress: Boolean
        get() = domains.size + ipAddresses.size < 100 && addressInput.trim().isNotEmpty()

    /**
     * Case-insensitive substring match on the trimmed query, returning a fresh list on each read.
     */
    val filteredDomains: ArrayList<String>
        get() = domains.filterTo(ArrayList()) { domain ->
            domain.contains(searchQuery.trim(), ignoreCase = true)
        }

    val filteredIpAddresses: ArrayList<String>
        get() = ipAddresses.filterTo(ArrayList()) { ipAddress ->
            ipAddress.contains(searchQuery.trim(), ignoreCase = true)
        }

    object ManageRoutingTab {
        data object Domains
    }

    companion object {
        @JvmStatic
        fun isIpv4Address(value: String): Boolean {
            val octets = value.split('.')
            if (octets.size != 4) return false
            return octets.all { octet ->
                octet.length in 1..3 &&
                    octet.all { character -> character in '0'..'9' } &&
                    octet.toInt() in 0..255
            }
        }
    }
}
