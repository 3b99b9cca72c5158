/*
 * Immutable host and port pair used as a TCP probe target, with value equality over both fields.
 */
package vpn.log;

public final class TcpTarget {
    public final String host;
    public final int port;

    public TcpTarget(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TcpTarget)) {
            return false;
        }
        TcpTarget tcpTarget = (TcpTarget) obj;
        return this.host.equals(tcpTarget.host) && this.port == tcpTarget.port;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 × host hash + port hash, matching equals, which requires the same host
        // string and port.
        return Integer.hashCode(this.port) + (this.host.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TcpTarget(host=" + this.host + ", port=" + this.port + ")";
    }
}
