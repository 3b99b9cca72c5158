/*
 * Switches the VPN tunnel through a backend and runs a free-time countdown that stops the tunnel
 * when it expires. setState applies a target state on an IO coroutine, then restarts or cancels
 * the timer on the main thread. The timer's ticks feed countDownTimer, and its finish calls
 * setState(DOWN). The last applied config is cached so that repeats can be detected and logs can
 * show it. While the tunnel is up, the background config refresh runs when remote config enables it.
 */
package online.calsarex.client.android.tunnel

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.util.ContextUtils

import vpn.core.tunnel.VpnBackend
import vpn.core.tunnel.VpnConfig.Awg
import vpn.core.tunnel.VpnTunnelState
import vpn.log.LogContext
import vpn.log.VpnLog

class TunnelManager(
    val backend: VpnBackend,
    val ctxUtils: ContextUtils,
    val repository: RemoteConfigRepository,
    authFacadeImpl: AuthFacadeImpl,
    logContext: LogContext,
    val vpnLog: VpnLog,
) {
    val scope = CoroutineScope(SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
    /**
     * Holds -1 until the first tick, then whole seconds left; a cancel leaves the last value in
     * place.
     */
    val _countDownTimer = MutableStateFlow<Int>(-1)
    var cachedConfig: Awg? = null
    @Volatile
    private var appliedUp = false

    /**
     * The remote value is in minutes, so 30 becomes 30 * 60 * 1000 = 1,800,000 ms.
     */
    val freeTimeMs = repository.remoteConfig.getLong("free_time_minutes") * 60 * 1000

    val timer = TunnelTimer(this, freeTimeMs)

    val tunnelState = backend.tunnelState
    /** A copy of the backend's tunnel state, filled by the collector of SuspendBlock 14. */
    val _tunnelState = MutableStateFlow(VpnTunnelState.DOWN)
    val countDownTimer = _countDownTimer.asStateFlow()

    init {
        // The lambda reads cachedConfig only when a log is written, so logs show the latest
        // applied config.
        logContext.registerValue("awg") { cachedConfig }

        scope.launch { startStateCollector() }
    }

    /**
     * The server of the tunnel's last config (its peer's endpoint host), also once the tunnel is
     * down: support turns it off before the FAQ offers a change of that server. Null before any.
     */
    fun serverName(): String? = cachedConfig?.config?.peers?.firstOrNull()?.endpoint?.orElse(null)?.host

    fun setState(state: VpnTunnelState, awgConfig: Awg?) {
        // While the tunnel is up, a call with the same non-null config as the cached one is
        // dropped, so repeating it does not restart the free time.
        if (awgConfig == cachedConfig && awgConfig != null && appliedUp) return
        if (state == VpnTunnelState.UP && awgConfig == null) return

        scope.launch {
            // The UP branch only pushes the config to the backend and restarts the timer; a state
            // other than UP or DOWN does nothing.
            if (state == VpnTunnelState.UP && awgConfig != null) {
                cachedConfig = awgConfig
                appliedUp = true
                backend.updateConfig(awgConfig)
                // While the tunnel is up, ConfigRefreshWorker reconnects it every interval when
                // remote config enables the background refresh; KEEP leaves a running schedule.
                if (repository.remoteConfig.getBoolean("is_background_config_refresh_enabled")) {
                    WorkManager.getInstance(ctxUtils.ctx).enqueueUniquePeriodicWork(
                        "config_refresh_work",
                        ExistingPeriodicWorkPolicy.KEEP,
                        PeriodicWorkRequestBuilder<ConfigRefreshWorker>(
                            repository.remoteConfig.getLong("config_refresh_interval_minutes"),
                            TimeUnit.MINUTES,
                        ).build(),
                    )
                }
                withContext(Dispatchers.Main) {
                    timer.cancel()
                    timer.start()
                }
            } else if (state == VpnTunnelState.DOWN) {
                appliedUp = false
                backend.setState(VpnTunnelState.DOWN)
                WorkManager.getInstance(ctxUtils.ctx).cancelUniqueWork("config_refresh_work")
                withContext(Dispatchers.Main) {
                    timer.cancel()
                }
            }
        }
    }
}
