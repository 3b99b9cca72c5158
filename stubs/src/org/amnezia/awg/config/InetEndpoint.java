/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: a peer endpoint written as
 * "host:port" or "[IPv6]:port". The host is kept as written and not looked up.
 */
package org.amnezia.awg.config;

public final class InetEndpoint {
    private final String host;
    private final int port;

    private InetEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static InetEndpoint parse(String text) throws ParseException {
        String trimmed = text.trim();
        int colon = trimmed.lastIndexOf(':');
        if (colon <= 0) {
            throw new ParseException("Endpoint has no port: " + text);
        }
        String host = trimmed.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        int port;
        try {
            port = Integer.parseInt(trimmed.substring(colon + 1));
        } catch (NumberFormatException e) {
            throw new ParseException("Bad endpoint port: " + text, e);
        }
        if (host.isEmpty() || port < 0 || port > 65535) {
            throw new ParseException("Bad endpoint: " + text);
        }
        return new InetEndpoint(host, port);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return (host.indexOf(':') >= 0 ? '[' + host + ']' : host) + ':' + port;
    }
}
