/*
 * Holds the set of outbound protocol names that count as proxy tunnels. Membership is an exact,
 * case-sensitive string match, so "VLESS" is not in the set.
 */
package vpn.log;

import java.util.Set;

import kotlin.collections.ArraysKt;

/** Outbound `protocol` values treated as proxy tunnels. */
public abstract class XrayConfigDigestKt {
  /**
   * Built once when the class is initialised and shared by all readers.
   */
  public static final Set PROXY_PROTOCOLS =
      ArraysKt.toSet(
          new String[] {
            "vless",
            "vmess",
            "trojan",
            "shadowsocks",
            "socks",
            "http",
            "wireguard",
          });
}
