/*
 * Groups the log files, time formatter, device context and log context that a log header is built
 * from.
 */
package vpn.log;

public final class AppLogHeaderProvider {
    public final LogFiles files;
    public final LogTimeFormatter clock;
    public final DeviceContext deviceContext;
    public final LogContext logContext;

    /**
     * The line formatter is accepted as a constructor argument but is not kept.
     */
    public AppLogHeaderProvider(LogFiles logFiles, LogTimeFormatter logTimeFormatter, DeviceContext deviceContext, LogContext logContext, LogLineFormatter logLineFormatter) {
        this.files = logFiles;
        this.clock = logTimeFormatter;
        this.deviceContext = deviceContext;
        this.logContext = logContext;
    }
}
