/*
 * Logging interface for structured events with key/value pairs at info, warn, error and verbose
 * levels, plus raw verbose text and a category field.
 */
package vpn.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public interface VpnLog {
    void error(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs);

    LogLevel getLevel();

    /**
     * This overload takes a block that puts the fields into a map instead of ready-made pairs, so
     * an implementation can skip building the fields.
     */
    void info(VpnLogEvent vpnLogEvent, VpnLogFields supplier);

    /** How many times the log has been started in this process, counting this start. */
    int getStartCount();

    void info(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs);

    void setCategoryField(String str);

    void verbose(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs);

    void verboseRaw(String str);

    void warn(VpnLogEvent vpnLogEvent, Pair<String, Object>... pairs);

    /** Map form used by the hev engine loop: the fields carry their own kind and event names. */
    default void info(Map<String, ?> fields) {
        info(VpnLogEvent.XRAY_TUNNEL_STATE, pairs(fields));
    }

    /** Map form of error for the hev engine loop, with its kind and event names first. */
    default void error(String kind, String event, Map<String, ?> fields) {
        List<Pair<String, Object>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("kind", kind));
        pairs.add(new Pair<>("event", event));
        for (Map.Entry<String, ?> e : fields.entrySet()) pairs.add(new Pair<>(e.getKey(), e.getValue()));
        error(VpnLogEvent.XRAY_ERROR, pairs.toArray(new Pair[0]));
    }

    private static Pair<String, Object>[] pairs(Map<String, ?> fields) {
        List<Pair<String, Object>> pairs = new ArrayList<>();
        for (Map.Entry<String, ?> e : fields.entrySet()) pairs.add(new Pair<>(e.getKey(), e.getValue()));
        return pairs.toArray(new Pair[0]);
    }
}
