/*
 * Builds a zip of the current log files on the IO dispatcher and returns it as a FileProvider
 * content Uri. It picks files by log level, logs the start, runs diagnostics and flushes, then
 * zips into the cache directory after pruning old archives. Any exception becomes a failed Result
 * and is logged.
 */
package vpn.log

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.core.content.FileProvider
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LogExporter(
    private val context: Context,
    files: LogFiles,
    private val vpnLog: VpnLog,
    private val control: VpnLogControl,
    private val diagnostics: NetworkDiagnostics
) {
    suspend fun export(archiveTag: String): Result<Uri> = withContext(Dispatchers.IO) {
        runCatching {
            val startedAt = SystemClock.elapsedRealtime()
            val verbose = (control as VpnLogImpl).getLevel() == LogLevel.VERBOSE
            val all = control.logFiles()
            // verbose-файлы включаются только при уровне VERBOSE
            val snapshot = all.filter { verbose || !it.name.contains("-verbose") }
            // The note appears only when the level is not VERBOSE and a "-verbose" file exists,
            // which is exactly when such files were filtered out.
            val note = if (!verbose && all.any { it.name.contains("-verbose") }) {
                "verbose_files_exist_not_included"
            } else {
                null
            }
            vpnLog.info(
                VpnLogEvent.LOG_EXPORT,
                "level" to control.getLevel(),
                "files" to snapshot.map { it.name },
                "note" to note,
            )
            diagnostics.runForExport()
            // гарантируем что диагностика уже в файле до zip
            control.executor.execute {}
            // The wait for pending writes is capped at 3000 ms, so that the files read below hold
            // what was just logged.
            control.flushBlocking(timeoutMs = 3000)
            val skipped = ArrayList<String>()
            val zip = zip(snapshot, archiveTag, skipped)
            // This event is logged after the archive is closed, so it never appears inside this
            // zip.
            vpnLog.info(
                VpnLogEvent.LOG_EXPORT,
                "result" to "ok",
                "bytes" to zip.length(),
                "ms" to (SystemClock.elapsedRealtime() - startedAt),
                "skipped" to skipped.takeIf { it.isNotEmpty() },
            )
            // The authority is the package name plus ".vpnlog.fileprovider". It has to match a
            // declared provider that serves this cache path, or getUriForFile throws.
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.vpnlog.fileprovider",
                zip
            )
        }.onFailure { error ->
            vpnLog.error(VpnLogEvent.LOG_EXPORT_FAILED, "err" to error.toString())
        }
    }

    private fun zip(snapshot: List<File>, archiveTag: String, skipped: ArrayList<String>): File {
        val dir = File(context.cacheDir, "vpn-log-export").also { it.mkdirs() }
        // Archives older than ZIP_TTL_MS (one hour) are deleted first. If listFiles returns null,
        // nothing is pruned.
        val cutoff = System.currentTimeMillis() - ZIP_TTL_MS
        dir.listFiles()?.filter { it.lastModified() < cutoff }?.forEach { it.delete() }

        // The name follows "vpn-logs-<tag>-yyyyMMdd-HHmmss.zip" in device local time with US
        // digits.
        val out = File(
            dir,
            "vpn-logs-$archiveTag-${SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())}.zip"
        )
        ZipOutputStream(BufferedOutputStream(FileOutputStream(out))).use { zip ->
            for (file in snapshot) {
                // A file that cannot be read is recorded in skipped, and the remaining files are
                // still archived.
                try {
                    BufferedInputStream(FileInputStream(file)).use { input ->
                        zip.putNextEntry(ZipEntry(file.name))
                        input.copyTo(zip)
                        zip.closeEntry()
                    }
                } catch (_: Throwable) {
                    // best-effort — пропуск, имя файла уходит в поле skipped
                    skipped += file.name
                }
            }
        }
        return out
    }

    private companion object {
        const val ZIP_TTL_MS = 3_600_000L
    }

}
