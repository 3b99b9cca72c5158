/*
 * A mutable holder for an HTTP log setup; every field starts null until it is assigned.
 */
package vpn.log;

import kotlin.jvm.functions.Function0;

public final class VpnLogHttpConfig {
  public VpnLog vpnLog;
  public HostShortener hostShortener;
  public Function0 onNetworkFailure;
}
