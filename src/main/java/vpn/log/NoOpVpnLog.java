/*
 * A VpnLog that discards every call. Most methods still reject null arguments, and the reported
 * level is always NORMAL.
 */
package vpn.log;

import kotlin.Pair;

public final class NoOpVpnLog implements VpnLog {
    public final LogLevel level = LogLevel.NORMAL;

    @Override
    public final void error(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs) {
        vpnLogEvent.getClass();
        // getClass() on a null reference throws NullPointerException, so null arguments fail here
        // just as they would in a real logger.
        pairs.getClass();
    }

    @Override
    public final LogLevel getLevel() {
        return this.level;
    }

    @Override
    public final int getStartCount() {
        return 0;
    }

    @Override
    public final void info(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs) {
        vpnLogEvent.getClass();
        pairs.getClass();
    }

    @Override
    public final void setCategoryField(String str) {
    }

    @Override
    public final void verbose(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs) {
        // Unlike info, warn and error, the pairs array is not null-checked here.
        vpnLogEvent.getClass();
    }

    @Override
    public final void verboseRaw(String str) {
        str.getClass();
    }

    @Override
    public final void warn(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs) {
        vpnLogEvent.getClass();
        pairs.getClass();
    }

    @Override
    public final void info(VpnLogEvent vpnLogEvent, VpnLogFields supplier) {
        // The supplier is never invoked, so any work it would do to build fields is skipped.
        vpnLogEvent.getClass();
    }
}
