/*
 * Audiences an event can target. An event listing All matches users of every tier in the selector.
 */
package awg.feature.notice.domain;

public enum NoticeEventTarget {
    All,
    Free,
    Premium,
    Trial;

    /**
     * Reads a target as written in events.json and the channels config ("all", "Premium", ...):
     * the constant whose name matches regardless of case, or null for an unknown target.
     */
    public static NoticeEventTarget fromWire(String value) {
        for (NoticeEventTarget target : values()) {
            if (target.name().equalsIgnoreCase(value)) {
                return target;
            }
        }
        return null;
    }
}
