/*
 * Builds LogFiles on the Robolectric application context, which counts as the main process, and
 * checks the paths and size limit derived for it.
 */
package vpn.log

import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogFilesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun mainProcessWritesItsOwnFilesUnderLogsVpn() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val files = LogFiles(context)

        assertTrue(files.isMainProcess)
        // Both files live under filesDir/logs/vpn and carry the process name main, the verbose one
        // with a -verbose suffix.
        assertEquals(File(context.filesDir, "logs/vpn/vpn-main.log"), files.mainFile)
        assertEquals(File(context.filesDir, "logs/vpn/vpn-main-verbose.log"), files.verboseFile)
        assertEquals(2621440L, files.mainLimitBytes)
    }
}
