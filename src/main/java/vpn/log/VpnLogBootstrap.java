/*
 * Holds what is needed to start logging: the log, its files, a process exit reader, and two lazily
 * created components. The SynchronizedLazyImpl fields create the lifecycle logger and network
 * monitor only on first access, once, even when several threads ask.
 */
package vpn.log;

import kotlin.SynchronizedLazyImpl;

public final class VpnLogBootstrap {
    public final SynchronizedLazyImpl lifecycleLogger;
    public final SynchronizedLazyImpl networkMonitor;
    public final ProcessExitReader processExitReader;
    public final VpnLog vpnLog;
    public final LogFiles files;

    public VpnLogBootstrap(VpnLog vpnLog, LogFiles logFiles, ProcessExitReader processExitReader, SynchronizedLazyImpl lifecycleLogger, SynchronizedLazyImpl networkMonitor) {
        this.vpnLog = vpnLog;
        this.files = logFiles;
        this.processExitReader = processExitReader;
        this.lifecycleLogger = lifecycleLogger;
        this.networkMonitor = networkMonitor;
    }
}
