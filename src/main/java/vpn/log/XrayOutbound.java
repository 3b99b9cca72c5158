/*
 * Holds one outbound target from an xray config, with value equality on tag, host and port. Both
 * tag and host must be non-null, or equals and hashCode throw.
 */
package vpn.log;

/** One outbound entry from an xray config. */
public final class XrayOutbound {
  public final String tag;
  public final String host;
  public final int port;

  public XrayOutbound(String tag, String host, int port) {
    this.tag = tag;
    this.host = host;
    this.port = port;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof XrayOutbound)) return false;
    XrayOutbound outbound = (XrayOutbound) o;
    return tag.equals(outbound.tag) && host.equals(outbound.host) && port == outbound.port;
  }

  @Override
  public final int hashCode() {
    // Computes (tag·31 + host)·31 + port. With tag hash 1, host hash 2 and port 443, that gives
    // (31 + 2)·31 + 443 = 1466.
    int result = (host.hashCode() + tag.hashCode() * 31) * 31;
    return Integer.hashCode(port) + result;
  }

  @Override
  public final String toString() {
    return "XrayOutbound(tag=" + tag + ", host=" + host + ", port=" + port + ")";
  }
}
