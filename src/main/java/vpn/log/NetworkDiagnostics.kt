/*
 * Debounces and throttles network diagnostic runs. requestProbes waits 3 s of quiet before
 * launching probes, and a new settle window opens at most once per 5 minutes. runForExport
 * bypasses both limits and waits briefly for results. All jobs run on one shared IO supervisor
 * scope, so a failing probe run does not cancel the others.
 */
package vpn.log

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import online.calsarex.client.android.logging.AwgProbeTargetsProvider

/**
 * Диагностика сети: пробы запускаются в отдельных корутинах, не чаще одного раза в 5 минут.
 */
class NetworkDiagnostics(
	private val vpnLog: VpnLog,
	private val probes: NetworkProbes,
	private val targetsProvider: AwgProbeTargetsProvider,
) {
	/**
	 * Holds the elapsedRealtime stamp of the last request that passed the throttle.
	 */
	private val throttle = AtomicLong()
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
	@Volatile
	private var settling: Job? = null
	@Volatile
	private var running: Job? = null
	private val whatNew = 3_000L
	private val minIntervalMs = 5 * 60_000L

	fun requestProbes(reason: String) {
		// While a settle delay is still pending, the throttle is skipped and the request just
		// restarts the delay, so a burst of requests collapses into one run with the latest
		// reason.
		if (settling == null || settling?.isActive != true) {
			val now = SystemClock.elapsedRealtime()
			val last = throttle.get()
			// compareAndSet lets only one of several concurrent callers through. For example,
			// last=0 and now=400000 passes because 400000 ≥ 300000.
			if (now - last < minIntervalMs || !throttle.compareAndSet(last, now)) {
				return
			}
		}
		settling?.cancel()
		settling = scope.launch {
			delay(whatNew)
			// Later requests cancel only the pending delay and never a probe run already in
			// progress.
			running = scope.launch { runProbes(reason) }
		}
	}

	/** Перед экспортом лога: пробы запускаются сразу (или используются уже идущие), ждём их окончания, но не дольше 8 с. */
	suspend fun runForExport() {
		throttle.set(SystemClock.elapsedRealtime())
		// Stamping the throttle first blocks ordinary requests for the next 5 minutes, and an
		// active run is reused rather than duplicated.
		settling?.cancel()
		val job = running?.takeIf { it.isActive }
			?: scope.launch { runProbes("export") }
				.also { running = it }
		// On timeout the probe job keeps running and the method simply returns.
		withTimeoutOrNull(8_000L) {
			job.join()
		}
	}

	internal suspend fun runProbes(reason: String) {
		// If the targets cannot be fetched, a default ProbeTargets is used so the run is still
		// logged.
		val targets = runCatching { targetsProvider.probeTargets() }.getOrElse {
			ProbeTargets(1, null)
		}
		vpnLog.info(VpnLogEvent.DIAG_RUN, "reason" to reason, "hosts" to targets.tcpHosts.size)
		// Probe errors are logged as a warning and swallowed, so they never reach the scope.
		runCatching {
			probes.run(targets)
		}.onFailure { t ->
			vpnLog.warn(VpnLogEvent.DIAG_RUN, "reason" to reason, "result" to "fail", "err" to t.toString())
		}
	}
}
