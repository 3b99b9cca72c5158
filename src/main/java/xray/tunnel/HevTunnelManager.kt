/*
 * Runs the native tun-to-SOCKS loop on a background coroutine and tracks whether it is active.
 * start checks the state and the descriptor, sets the running flag and launches runNativeLoop,
 * which blocks inside TProxyStartService until the loop ends. stop clears the flag and calls
 * TProxyStopService. Either path leaves isRunning false afterwards, so callers can observe it and
 * start again.
 */
package xray.tunnel

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.amnezia.awg.hevtunnel.TProxyService
import vpn.log.VpnLog

internal class HevTunnelManager(val vpnLog: VpnLog) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and the IO dispatcher is
     * used because the native call blocks its thread for the tunnel's lifetime.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val _isRunning = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = _isRunning.asStateFlow()

    // Number of native loops launched that have not yet returned; guarded by this.
    private var activeLoops = 0

    fun start(tunFd: Int, configPath: String) {
        if (_isRunning.value) {
            Log.w(TAG, "Tunnel already running")
            return
        }

        if (tunFd < 0) {
            Log.e(TAG, "Invalid FD: $tunFd")
            return
        }

        Log.d(TAG, "Starting tunnel: config=$configPath, fd=$tunFd")
        // The flag is set before launching, so a later start made before the coroutine runs is
        // already rejected.
        synchronized(this) {
            activeLoops++
            _isRunning.value = true
        }

        scope.launch {
            runNativeLoop(configPath, tunFd)
        }
    }

    fun stop() {
        if (!_isRunning.value) {
            Log.d(TAG, "Tunnel not running, nothing to stop")
            return
        }

        Log.d(TAG, "Stopping tunnel...")
        // The flag is cleared up front, and runNativeLoop's finally clears it again once
        // the last launched TProxyStartService actually returns.
        _isRunning.value = false

        // Throwable is caught so that a missing native library does not crash stop; the flag stays
        // false either way.
        try {
            TProxyService.TProxyStopService()
        } catch (e: Throwable) {
            Log.e(TAG, "Native library not loaded", e)
        }
    }

    private fun runNativeLoop(configPath: String, tunFd: Int) {
        try {
            vpnLog.info(
                mapOf(
                    "kind" to "hev_engine",
                    "event" to "loop_starting",
                    "fd" to tunFd,
                    "configPath" to configPath,
                ),
            )
            Log.d(TAG, "Running native tunnel loop with fd=$tunFd, config=$configPath")
            TProxyService.TProxyStartService(configPath, tunFd)
            vpnLog.info(
                mapOf(
                    "kind" to "hev_engine",
                    "event" to "loop_exited",
                    "fd" to tunFd,
                ),
            )
            Log.d(TAG, "Native tunnel loop exited")
        } catch (e: UnsatisfiedLinkError) {
            // UnsatisfiedLinkError is an Error, not a RuntimeException, so it needs its own
            // branch. IllegalStateException below must come before RuntimeException because it is
            // a subclass and would otherwise be unreachable.
            vpnLog.error(
                "hev_engine",
                "loop_library_missing",
                mapOf("message" to (e.message ?: "<null>")),
            )
            Log.e(TAG, "Native library not available: ${e.message}", e)
        } catch (e: IllegalStateException) {
            vpnLog.error(
                "hev_engine",
                "loop_illegal_state",
                mapOf("message" to (e.message ?: "<null>")),
            )
            Log.e(TAG, "Tunnel error (illegal state): ${e.message}", e)
        } catch (e: RuntimeException) {
            vpnLog.error(
                "hev_engine",
                "loop_runtime_error",
                mapOf("message" to (e.message ?: "<null>")),
            )
            Log.e(TAG, "Tunnel error (runtime): ${e.message}", e)
        } catch (e: Throwable) {
            vpnLog.error(
                "hev_engine",
                "loop_throwable",
                mapOf("message" to (e.message ?: "<null>")),
            )
            Log.e(TAG, "Tunnel error (throwable): ${e.javaClass.name} - ${e.message}", e)
        } finally {
            // This runs on normal exit and on every failure, so isRunning returns to false once
            // no launched loop remains and start works again.
            synchronized(this) {
                activeLoops--
                if (activeLoops == 0) {
                    _isRunning.value = false
                }
            }
        }
    }

    companion object {
        private const val TAG = "HevTunnelManager"
    }
}
