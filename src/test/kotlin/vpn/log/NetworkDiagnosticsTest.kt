/*
 * Checks how NetworkDiagnostics settles and rate-limits probe runs. Minutes pass on the main
 * looper's clock through Robolectric, while the seconds of settling pass in real sleeps. Each
 * check compares the diag_run reasons in the main log with a baseline taken after the first six
 * minutes, so runs the app made on its own are not counted.
 */
package vpn.log

import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkDiagnosticsTest {
    @After
    fun tearDown() = stopKoin()

    /** The reasons of the probe runs logged so far, after [ms] of real time. */
    private fun runsAfter(ms: Long): List<String> {
        Thread.sleep(ms)
        (getKoin().get<VpnLogControl>() as VpnLogImpl).flushBlocking(3000)
        return getKoin().get<LogFiles>().mainFile.readLines()
            .filter { it.contains("/diag_run ") }.map { it.substringAfter("reason=").substringBefore(' ') }
    }

    private fun advance(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    @Test
    fun requestsSettleForThreeSecondsAndRunAtMostOncePerFiveMinutes() {
        val diagnostics = getKoin().get<NetworkDiagnostics>()
        advance(6)
        val before = runsAfter(3500)

        diagnostics.requestProbes("first")
        diagnostics.requestProbes("second")
        // Two requests within the settling time give one run with the later reason: no run after
        // 1.5 s, and 'second' after 4 s in all.
        assertEquals(before, runsAfter(1500))
        assertEquals("at ${SystemClock.elapsedRealtime()}", before + "second", runsAfter(2500))

        advance(4)
        // Four minutes after that run, the limit drops too-soon; two minutes more make six, and
        // 'later' runs.
        diagnostics.requestProbes("too-soon")
        assertEquals(before + "second", runsAfter(3500))

        advance(2)
        diagnostics.requestProbes("later")
        assertEquals(before + listOf("second", "later"), runsAfter(3500))
    }
}
