package vpn.log

import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogFilesTest {
    @Test
    fun mainProcessWritesItsOwnFilesUnderLogsVpn() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val files = LogFiles(context)

        assertTrue(files.isMainProcess)
        assertEquals(File(context.filesDir, "logs/vpn/vpn-main.log"), files.mainFile)
        assertEquals(File(context.filesDir, "logs/vpn/vpn-main-verbose.log"), files.verboseFile)
        assertEquals(2621440L, files.mainLimitBytes)
    }
}
