/*
 * Groups the collaborators for configuration logging (log sink, host shortener and config digest)
 * with the last configuration values seen.
 */
package online.calsarex.client.android.logging;

import vpn.log.HostShortener;
import vpn.log.VpnLog;
import vpn.log.XrayConfigDigest;
import vpn.log.XrayConfigSummary;

public final class ConfigLogger {
    public final HostShortener hostShortener;
    /**
     * Volatile so that a value written by one thread is seen by readers on other threads; both
     * last-value fields start null because the constructor never sets them.
     */
    public volatile String lastAwgCfg;
    public volatile XrayConfigSummary lastVless;
    public final VpnLog vpnLog;
    public final XrayConfigDigest xrayConfigDigest;

    public ConfigLogger(VpnLog vpnLog, HostShortener hostShortener, XrayConfigDigest xrayConfigDigest) {
        this.vpnLog = vpnLog;
        this.hostShortener = hostShortener;
        this.xrayConfigDigest = xrayConfigDigest;
    }
}
