/*
 * Log severities, each with a one-character mark for log lines.
 */
package vpn.log;

public enum LogSeverity {
    INFO('I'),
    WARN('W'),
    ERROR('E'),
    VERBOSE('V');

    public final char mark;

    LogSeverity(char mark) {
        this.mark = mark;
    }
}
