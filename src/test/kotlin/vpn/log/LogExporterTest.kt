/*
 * Exports the started app's log with LogExporter and checks the scheme and authority of the
 * content Uri it returns. It then reads the zip straight from the export folder in the cache,
 * named by the Uri's last segment. The zip is expected to hold only the main log, with the start,
 * export and probe events in it.
 */
package vpn.log

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogExporterTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun exportGivesAFileProviderUriOfAZipOfTheLogFiles() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        (getKoin().get<VpnLogControl>() as VpnLogImpl).flushBlocking(3000)
        // export returns a Result, so getOrThrow makes a failed export fail the test with its
        // cause.
        val uri = getKoin().get<LogExporter>().export("test").getOrThrow()

        assertEquals("content", uri.scheme)
        assertEquals("${context.packageName}.vpnlog.fileprovider", uri.authority)
        // The file behind the Uri: the provider serves cache/vpn-log-export (xml/vpnlog_file_paths).
        val zipFile = java.io.File(context.cacheDir, "vpn-log-export/${uri.lastPathSegment}")
        val entries = ZipInputStream(zipFile.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes().decodeToString() }
        }
        assertEquals(setOf("vpn-main.log"), entries.keys)
        val log = entries.getValue("vpn-main.log")
        // The log_export and diag_run lines are inside the zipped file, so they are written before
        // the archive is made.
        assertTrue(log, log.contains("app_start") && log.contains("log_export level=normal files=vpn-main.log"))
        assertTrue(log, log.contains("diag_run reason=export"))
    }
}
