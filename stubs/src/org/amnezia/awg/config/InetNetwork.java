/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: an IP network written as
 * "address/prefix" (the prefix defaults to the whole address), as in AllowedIPs.
 */
package org.amnezia.awg.config;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public final class InetNetwork {
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    private final InetAddress address;
    private final int mask;

    private InetNetwork(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    public static InetNetwork parse(String text) throws ParseException {
        String trimmed = text.trim();
        int slash = trimmed.indexOf('/');
        InetAddress address = parseAddress(slash < 0 ? trimmed : trimmed.substring(0, slash));
        int maxMask = address instanceof Inet4Address ? 32 : 128;
        int mask = maxMask;
        if (slash >= 0) {
            try {
                mask = Integer.parseInt(trimmed.substring(slash + 1));
            } catch (NumberFormatException e) {
                throw new ParseException("Bad network prefix: " + text, e);
            }
            if (mask < 0 || mask > maxMask) {
                throw new ParseException("Bad network prefix: " + text);
            }
        }
        return new InetNetwork(address, mask);
    }

    /** Reads a numeric IPv4 or IPv6 address; a host name is refused, so nothing is looked up. */
    static InetAddress parseAddress(String text) throws ParseException {
        String trimmed = text.trim();
        if (!IPV4.matcher(trimmed).matches() && trimmed.indexOf(':') < 0) {
            throw new ParseException("Not a numeric address: " + text);
        }
        try {
            return InetAddress.getByName(trimmed);
        } catch (UnknownHostException e) {
            throw new ParseException("Not a numeric address: " + text, e);
        }
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getMask() {
        return mask;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InetNetwork
                && address.equals(((InetNetwork) other).address)
                && mask == ((InetNetwork) other).mask;
    }

    @Override
    public int hashCode() {
        return address.hashCode() ^ mask;
    }

    @Override
    public String toString() {
        return address.getHostAddress() + '/' + mask;
    }
}
