/*
 * Runs RollingFileWriter on a single-thread executor that the writer is given and that owns it.
 * onOwner submits work there and waits, while the asserts run on the test thread. The limit is 100
 * bytes and each line is 40 characters, so a line with its newline takes 41.
 */
package vpn.log

import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RollingFileWriterTest {
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val dir = Files.createTempDirectory("rolling").toFile()

    private fun onOwner(block: () -> Unit) = executor.submit(block).get()

    @After
    fun stop() {
        stopKoin()
        executor.shutdownNow()
        dir.deleteRecursively()
    }

    @Test
    fun batchesLinesAndRollsIntoOneBackupAtTheLimit() {
        val file = File(dir, "logs/vpn/vpn-main.log")
        val backup = File(file.parentFile, "vpn-main.log.1")
        val writer = RollingFileWriter(file, 100, executor) { "HEADER" }
        val (a, b, c, d, e) = "abcde".map { it.toString().repeat(40) }

        onOwner { writer.append(a) }
        // append only buffers; the file appears after a delayed flush, which the 800 ms sleep
        // waits out, and it begins with the header.
        assertFalse(file.exists())
        Thread.sleep(800)
        assertEquals("HEADER\n$a\n", file.readText())

        onOwner { writer.append(b); writer.drain() }
        // The file holds 7 + 41 + 41 = 89 bytes, and c would make 130, which is over 100. So the
        // file moves to .1 and c starts a new file with its own header.
        onOwner { writer.append(c); writer.drain() }
        assertEquals("HEADER\n$a\n$b\n", backup.readText())
        assertEquals("HEADER\n$c\n", file.readText())

        // d and e drain as one batch of 82 bytes, and 48 + 82 exceeds 100, so the file rolls again
        // and replaces the old backup.
        onOwner { writer.append(d); writer.append(e); writer.drain() }
        assertEquals("HEADER\n$c\n", backup.readText())
        assertEquals("HEADER\n$d\n$e\n", file.readText())
    }

    @Test
    fun anUnwritableFileTurnsTheWriterOffAndOtherThreadsAreRefused() {
        val blocker = File(dir, "logs").apply { writeText("a file, not a directory") }
        val writer = RollingFileWriter(File(blocker, "vpn-main.log"), 100, executor) { "HEADER" }

        onOwner { writer.append("line"); writer.drain() }
        assertTrue(writer.failed)
        onOwner { writer.append("line") }
        assertEquals(0, writer.pending.length)

        assertThrows(IllegalStateException::class.java) { writer.append("line") }
    }
}
