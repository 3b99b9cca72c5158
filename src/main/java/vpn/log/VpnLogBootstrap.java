/*
 * Holds what is needed to start logging: the log, its files, a process exit reader, and two lazily
 * created components. The lazy fields create the lifecycle logger and network
 * monitor only on first access, once, even when several threads ask.
 */
package vpn.log;

import kotlin.Lazy;

public final class VpnLogBootstrap {
    public final Lazy<AppLifecycleLogger> lifecycleLogger;
    public final Lazy<NetworkStateMonitor> networkMonitor;
    public final ProcessExitReader processExitReader;
    public final VpnLog vpnLog;
    public final LogFiles files;

    public VpnLogBootstrap(VpnLog vpnLog, LogFiles logFiles, ProcessExitReader processExitReader, Lazy<AppLifecycleLogger> lifecycleLogger, Lazy<NetworkStateMonitor> networkMonitor) {
        this.vpnLog = vpnLog;
        this.files = logFiles;
        this.processExitReader = processExitReader;
        this.lifecycleLogger = lifecycleLogger;
        this.networkMonitor = networkMonitor;
    }
}
