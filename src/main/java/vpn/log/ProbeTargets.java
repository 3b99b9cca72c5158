/*
 * Holds the TCP hosts and HTTP targets used for probing, with value equality over both lists.
 */
package vpn.log;

import java.util.List;

import kotlin.collections.EmptyList;

public final class ProbeTargets {
    public final List httpTargets;
    public final List<String> tcpHosts;

    /**
     * If bit 0 of defaultsMask is set, the tcpHosts argument is replaced by the empty list. For
     * example, mask 1 gives an empty list and mask 0 keeps the given hosts.
     */
    public ProbeTargets(int defaultsMask, List tcpHosts) {
        EmptyList emptyList = EmptyList.INSTANCE;
        this.tcpHosts = (defaultsMask & 1) != 0 ? emptyList : tcpHosts;
        // No constructor path sets HTTP targets, so this list is always empty.
        this.httpTargets = emptyList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProbeTargets)) {
            return false;
        }
        ProbeTargets probeTargets = (ProbeTargets) obj;
        // Compares both lists element by element through List.equals, so the order of hosts
        // matters.
        return this.tcpHosts.equals(probeTargets.tcpHosts) && this.httpTargets.equals(probeTargets.httpTargets);
    }

    @Override
    public final int hashCode() {
        return this.httpTargets.hashCode() + (this.tcpHosts.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ProbeTargets(tcpHosts=" + this.tcpHosts + ", httpTargets=" + this.httpTargets + ")";
    }
}
