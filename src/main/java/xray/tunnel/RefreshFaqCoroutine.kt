/*
 * Runs the native tunnel start on the caller's thread and turns any failure into state on the
 * shared manager, so observers of its running flag see the change.
 */
package xray.tunnel

import android.util.Log
import org.amnezia.awg.hevtunnel.TProxyService
import vpn.log.VpnLogEvent

/**
 * Starts the native HEV TProxyService with the given config file and tun file descriptor.
 * On a native failure the error is logged and the manager is marked as not running.
 */
internal class RefreshFaqCoroutine(
    private val manager: HevTunnelManager,
    private val configPath: String,
    private val fd: Int
) {
    fun run() {
        // Catching Throwable rather than Exception also covers Errors such as
        // UnsatisfiedLinkError.
        try {
            TProxyService.TProxyStartService(configPath, fd)
        } catch (e: Throwable) {
            Log.e("HevTunnelManager", "Error in native tunnel", e)
            manager.vpnLog.error(VpnLogEvent.XRAY_HEV_STOP, "reason" to "native_error", "err" to e.toString())
            // Only the failure path clears the flag; a normal return leaves it unchanged.
            manager._isRunning.value = false
        } finally {
            // Logged on both success and failure.
            Log.d("HevTunnelManager", "Native tunnel call returned")
        }
    }
}
