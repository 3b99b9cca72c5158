/*
 * Log line categories, each carrying a short lowercase tag string.
 */
package vpn.log;

public enum LogCategory {
    APP("app"),
    USR("usr"),
    AWG("awg"),
    XRAY("xray"),
    NET("net");

    public final String tag;

    LogCategory(String tag) {
        this.tag = tag;
    }
}
