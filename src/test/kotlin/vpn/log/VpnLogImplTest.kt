/*
 * Reads the log the started app writes, through its Koin graph. One test logs an event with
 * secret-looking fields and reads the main file after a blocking flush. The other switches to
 * verbose and uses restart() to see the switch carry into exactly one next start through the
 * vpn_log preferences.
 */
package vpn.log

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner

/** The started app's log: the main process's file, its masking and header, and the level switch. */
@RunWith(RobolectricTestRunner::class)
class VpnLogImplTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    private fun impl() = getKoin().get<VpnLogControl>() as VpnLogImpl

    @Test
    fun mainFileHoldsTheHeaderAppStartAndMaskedFields() {
        val uuid = "3f2a9c1e-8b7d-4e6f-a1b2-c3d4e5f60718"
        // The host is registered before the event, so it is known when the url field is masked.
        getKoin().get<HostShortener>().register(listOf("sg-01.example.net:443"))
        getKoin().get<VpnLog>().info(
            VpnLogEvent.VLESS_CONFIG,
            "token" to "tok_abcdefghijklmnop",
            "url" to "https://sg-01.example.net/p?id=$uuid",
            "key" to "bearer eyJhbGciOiJIUzI1NiJ9.payload",
            "auth" to "Bearer eyJhbGciOiJIUzI1NiJ9.header",
        )
        assertTrue(impl().flushBlocking(3000))
        val text = getKoin().get<LogFiles>().mainFile.readText()

        assertTrue(text, text.startsWith("=== context "))
        assertTrue(text, text.contains("process=main level=normal"))
        assertTrue(text, text.contains("=== end context ==="))
        assertTrue(text, Regex("app_start .*level=normal start_count=1 process_uid=\\d+ pid=\\d+").containsMatchIn(text))
        val line = text.lines().last { it.contains("vless_config") }
        // A token keeps its first four and last four characters around an ellipsis:
        // tok_abcdefghijklmnop becomes tok_…mnop.
        assertTrue(line, line.contains("token=tok_…mnop"))
        // The UUID, the registered host and both bearer values must be absent, whether the scheme
        // word is lower or upper case.
        assertFalse(line, line.contains(uuid) || line.contains("sg-01.example.net") || line.contains("eyJhbGciOiJIUzI1NiJ9.payload") ||
            line.contains("eyJhbGciOiJIUzI1NiJ9.header"))
    }

    @Test
    fun verboseSwitchTakesEffectOnTheNextStartOnly() {
        val prefs = app.getSharedPreferences("vpn_log", Context.MODE_PRIVATE)
        // setLevel(VERBOSE, true) applies VERBOSE at once and stores verbose_next_run. The next
        // start reads the flag, runs verbose and removes the key, so the start after that is
        // NORMAL again.
        impl().setLevel(LogLevel.VERBOSE, true)
        assertEquals(LogLevel.VERBOSE, impl().level)
        assertTrue(prefs.getBoolean("verbose_next_run", false))

        restart()
        assertEquals(LogLevel.VERBOSE, getKoin().get<VpnLog>().level)
        assertFalse(prefs.contains("verbose_next_run"))
        getKoin().get<VpnLog>().verbose(VpnLogEvent.DIAG_RUN, "reason" to "verbose-only")
        assertTrue(impl().flushBlocking(3000))
        assertTrue(getKoin().get<LogFiles>().verboseFile.readText().contains("reason=verbose-only"))

        restart()
        assertEquals(LogLevel.NORMAL, getKoin().get<VpnLog>().level)
    }

    /** The log of the next start: a new graph of the app's vpnLogModule (VpnnApp.onCreate builds one per start). */
    private fun restart() {
        // Koin holds one global context, so the old one is stopped before the new graph is
        // started.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(vpnLogModule)
        }
    }
}
