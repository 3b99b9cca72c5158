/*
 * Logging interface for structured events with key/value pairs at info, warn, error and verbose
 * levels, plus raw verbose text and a category field.
 */
package vpn.log;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public interface VpnLog {
    void error(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs);

    LogLevel getLevel();

    /**
     * This overload takes a supplier instead of ready-made pairs, so an implementation can skip
     * building the fields.
     */
    void info(VpnLogEvent vpnLogEvent, Function0<Object> supplier);

    void info(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs);

    void setCategoryField(String str);

    void verbose(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs);

    void verboseRaw(String str);

    void warn(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs);
}
