/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: the [Interface] section of
 * a config. Its lines are kept as written, in order, and written back the same way; the numeric
 * addresses in DNS are also read out as the DNS servers.
 */
package org.amnezia.awg.config;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Interface {
    private final List<String[]> attributes;
    private final Set<InetAddress> dnsServers = new LinkedHashSet<>();

    /** Each attribute is a {key, value} pair. DNS entries that are not addresses are search domains. */
    Interface(List<String[]> attributes) throws ParseException {
        this.attributes = new ArrayList<>(attributes);
        for (String[] attribute : attributes) {
            if (attribute[0].equalsIgnoreCase("DNS")) {
                for (String entry : attribute[1].split(",")) {
                    try {
                        dnsServers.add(InetNetwork.parseAddress(entry));
                    } catch (ParseException searchDomain) {
                        // kept in the line as written
                    }
                }
            }
        }
    }

    public Set<InetAddress> getDnsServers() {
        return Collections.unmodifiableSet(dnsServers);
    }

    String toAwgQuickString() {
        StringBuilder sb = new StringBuilder("[Interface]\n");
        for (String[] attribute : attributes) {
            sb.append(attribute[0]).append(" = ").append(attribute[1]).append('\n');
        }
        return sb.toString();
    }
}
