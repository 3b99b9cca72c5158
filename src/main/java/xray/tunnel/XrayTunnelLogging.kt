/*
 * Bundles the tunnel's logging helpers and sets up each run's log context. beginRun is called with
 * the config JSON. It advances a run counter kept in a file and sets that number as vpnLog's
 * category field. It also registers the config's outbound hosts with hostShortener and returns the
 * number with the config summary.
 */
package xray.tunnel

import kotlinx.coroutines.CoroutineScope
import vpn.log.HostShortener
import vpn.log.LogFiles
import vpn.log.VpnLog
import vpn.log.VpnLogControl
import vpn.log.XrayConfigDigest

/**
 * Logging collaborators for the Xray tunnel: log control, host shortener,
 * log files, config digest, run tracker, metrics client and the
 * instrumenter built over the access and error logs.
 */
class XrayTunnelLogging(
    val vpnLog: VpnLog,
    val control: VpnLogControl,
    val hostShortener: HostShortener,
    val files: LogFiles,
    private val configDigest: XrayConfigDigest,
    private val runTracker: XrayRunTracker,
    val metricsClient: XrayMetricsClient,
) {

    /**
     * Built once at construction from files.xrayAccessLog and files.xrayErrorLog.
     */
    val instrumenter: XrayConfigInstrumenter =
        XrayConfigInstrumenter(files.xrayAccessLog, files.xrayErrorLog)

    /**
     * Increment the persisted run counter, set it as [vpnLog]'s category
     * field, and register the config's outbound hosts with the
     * [hostShortener].
     */
    fun beginRun(configJson: String): XrayRunInfo {
        val counterFile = runTracker.counterFile
        // A missing, empty or non-numeric counter file counts as 0, so numbering restarts at 1; a
        // file holding "41\n" yields 42.
        val next = runCatching { counterFile.readText().trim().toInt() }
            .getOrDefault(0) + 1
        // A failed write is ignored, so this run still uses the new number, but the next run may
        // repeat it.
        runCatching {
            counterFile.parentFile?.mkdirs()
            counterFile.writeText(next.toString())
        }
        vpnLog.setCategoryField(next.toString())
        // The counter is written before summarize runs, so a throw there still leaves it advanced.
        val summary = configDigest.summarize(configJson)
        hostShortener.register(summary.outbounds.map { it.host })
        return XrayRunInfo(next, summary)
    }

    /** A tailer of this run's xray access and error logs, polling on [scope] once started. */
    fun createTailer(scope: CoroutineScope): XrayLogTailer =
        XrayLogTailer(vpnLog, files.xrayAccessLog, files.xrayErrorLog, metricsClient, scope)

}
