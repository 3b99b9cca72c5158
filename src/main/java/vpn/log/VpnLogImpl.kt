/*
 * Queues VPN log lines onto a single executor and routes them into two rolling files, a main file
 * and a verbose file. Callers take the timestamp and a snapshot of the category fields on their
 * own thread, then queue the formatting and appending. Verbose output is accepted only while the
 * level is VERBOSE. The level starts from a one-shot persisted flag and can change at runtime.
 * header() builds a masked block describing the device, power and network state and is handed to
 * both writers, and flushBlocking drains both writers synchronously.
 */
package vpn.log

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Build
import androidx.core.content.edit
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs

/**
 * Запись событий VPN в файлы через [RollingFileWriter] на [executor]; verbose-события
 * принимаются только при уровне [LogLevel.VERBOSE].
 */
internal class VpnLogImpl(
    private val files: LogFiles,
    private val levelStore: LogLevelStore,
    formatter: LogLineFormatter,
    private val masker: LogPrivacyMapper,
    private val clock: LogTimeFormatter,
    private val headerProvider: AppLogHeaderProvider,
    internal val executor: ScheduledExecutorService,
) : VpnLog, VpnLogControl {

    /**
     * Starts from initialLevel(), so constructing this class may consume the persisted one-shot
     * verbose flag in the main process.
     */
    private val levelRef = AtomicReference(initialLevel())

    // Контекстные поля категорий; меняются только через [setCategoryField].
    private val categoryFields = ConcurrentHashMap<LogCategory, Map<String, Any?>>()

    /**
     * Both writers share the executor and receive header as a function reference, so each
     * invocation builds the header text fresh rather than fixing it at construction.
     */
    internal val mainWriter = RollingFileWriter(files.mainFile, files.mainLimitBytes, executor, ::header)
    internal val verboseWriter = RollingFileWriter(files.verboseFile, files.verboseLimitBytes, executor, ::header)

    /**
     * Volatile so the thread recorded by the init task is visible to flushBlocking callers on
     * other threads; it stays null until that task has run.
     */
    @Volatile
    private var executorThread: Thread? = null

    init {
        // поток executor-а нужен flushBlocking, чтобы не ждать самого себя
        executor.execute { executorThread = Thread.currentThread() }
    }

    override fun getLevel(): LogLevel = levelRef.get()

    /** Counts the starts of this process's log in the vpn_log prefs, one key per process tag. */
    private val startCount = (levelStore.prefs.getInt("start_count_${files.processTag}", 0) + 1)
        .also { levelStore.prefs.edit { putInt("start_count_${files.processTag}", it) } }

    override fun getStartCount(): Int = startCount

    /** Начальный уровень с учётом одноразового next-run флага verbose. */
    private fun initialLevel(): LogLevel {
        val prefs = levelStore.prefs
        // Non-main processes always start NORMAL and leave the flag untouched for the main process
        // to read.
        if (!levelStore.isMainProcess) return LogLevel.NORMAL
        val verboseNext = prefs.getBoolean("verbose_next_run", false)
        if (verboseNext) {
            // флаг одноразовый: чтение с удалением
            prefs.edit { remove("verbose_next_run") }
        }
        return if (verboseNext) LogLevel.VERBOSE else LogLevel.NORMAL
    }

    override fun verbose(event: VpnLogEvent, vararg fields: Pair<String, Any?>) {
        // The level is read at call time, so events logged while not VERBOSE are dropped rather
        // than queued.
        if (levelRef.get() != LogLevel.VERBOSE) return
        submit(LogSeverity.VERBOSE, event) { fields.toList() }
    }

    override fun verboseRaw(message: String) {
        if (levelRef.get() != LogLevel.VERBOSE) return
        // Unlike submit, the raw message gets no separator after the timestamp, no category fields
        // and no masking, and it goes to both files.
        val time = checkNotNull(clock.lineFormat.get()).format(Date())
        executor.execute {
            mainWriter.append("$time$message")
            verboseWriter.append("$time$message")
        }
    }

    override fun info(event: VpnLogEvent, vararg fields: Pair<String, Any?>) =
        submit(LogSeverity.INFO, event) { fields.toList() }

    override fun info(event: VpnLogEvent, message: VpnLogFields) =
        submit(LogSeverity.INFO, event) { buildMap { with(message) { fill() } }.toList() }

    override fun warn(event: VpnLogEvent, vararg fields: Pair<String, Any?>) =
        submit(LogSeverity.WARN, event) { fields.toList() }

    override fun error(event: VpnLogEvent, vararg fields: Pair<String, Any?>) =
        submit(LogSeverity.ERROR, event) { fields.toList() }

    /** Снимок контекстных полей категории берётся в момент вызова, запись идёт на executor. */
    private fun submit(severity: LogSeverity, event: VpnLogEvent, message: () -> Any?) {
        // The timestamp is taken on the caller's thread, so it reflects when the event was logged,
        // not when the executor reaches it.
        val time = checkNotNull(clock.lineFormat.get()).format(Date())
        // Read now, so a later setCategoryField call does not affect lines that are already
        // queued.
        val catFields = (categoryFields[event.category] ?: emptyMap()).map { (k, v) -> k to v }
        executor.execute {
            // The message lambda is passed on only here, on the executor thread, so any work it
            // does stays off the caller's thread.
            val line = formatLine(time, severity, event, catFields, message)
            // verbose-события — только в verbose-файл
            if (severity == LogSeverity.VERBOSE) verboseWriter.append(line) else mainWriter.append(line)
        }
    }

    private fun formatLine(
        time: String,
        severity: LogSeverity,
        event: VpnLogEvent,
        context: List<Pair<String, Any?>>,
        message: () -> Any?,
    ): String = LogLineFormatter.formatLine(time, severity, event, context, message, masker::mask)

    /**
     * Always targets the XRAY category and stores the value under the run key.
     */
    override fun setCategoryField(key: String?) = setCategoryField(LogCategory.XRAY, key)

    @Suppress("NOTHING_TO_INLINE")
    private inline fun VpnLogControl.setCategoryField(category: LogCategory, value: String?) {
        // compute updates the entry atomically, so concurrent calls for one category keep each
        // other's changes; null removes run, any other value replaces it.
        categoryFields.compute(category) { _, fields ->
            if (value == null) (fields ?: emptyMap()) - "run" else (fields ?: emptyMap()) + ("run" to value)
        }
    }

    fun setLevel(level: LogLevel, persist: Boolean) {
        // getAndSet returns the old level atomically, so racing calls each see a distinct previous
        // value for the transition log.
        val prev = levelRef.getAndSet(level)
        // Only the main process persists the flag, which matches initialLevel ignoring it
        // everywhere else.
        if (persist && levelStore.isMainProcess) {
            levelStore.prefs.edit {
                if (level == LogLevel.VERBOSE) putBoolean("verbose_next_run", true)
                else remove("verbose_next_run")
            }
        }
        // Logged after the switch at INFO, so it lands in the main file whatever the new level;
        // setting the same level again logs nothing.
        if (prev != level) info(VpnLogEvent.LOG_LEVEL, "from" to prev, "to" to level)
    }

    /**
     * Keeps vpn-*.log and vpn-*.log.1 files, newest first; a missing or unreadable directory gives
     * an empty list because listFiles returns null.
     */
    fun logFiles(): List<File> =
        (files.directory.listFiles() ?: emptyArray())
            .filter { it.isFile && it.name.startsWith("vpn-") }
            .filter { it.name.endsWith(".log") || it.name.endsWith(".log.1") }
            .sortedWith(compareByDescending<File> { it.lastModified() })

    /**
     * Синхронный flush. С executor-потока писатели дренируются напрямую: submit+get
     * дедлочил бы — задача ждала бы сама себя.
     */
    fun flushBlocking(timeoutMs: Long): Boolean {
        // Compared by identity with the thread recorded in init; until that task runs the field is
        // null and the submit path is taken.
        val ok = if (Thread.currentThread() === executorThread) {
            runCatching {
                mainWriter.drain()
                verboseWriter.drain()
            }.isSuccess
        } else {
            runCatching {
                // Returns false if the drain throws or does not finish within timeoutMs; after a
                // timeout the drain task stays queued.
                executor.submit(Runnable { mainWriter.drain(); verboseWriter.drain() })[timeoutMs, TimeUnit.MILLISECONDS]
            }.isSuccess
        }
        return ok
    }

    /**
     * Заголовок контекста лог-файла: устройство, система, процесс, энергосбережение, VPN
     * и дополнительные секции контекста; результат маскируется.
     */
    internal fun header(): String {
        // The level is read once, so the header reports a single value.
        val lvl = level
        return with(headerProvider) {
            val ctx = deviceContext
            val context = ctx.context
            val powerManager = ctx.powerManager
            val connectivityManager = ctx.connectivityManager
            fun fields(vararg pairs: Pair<String, Any?>) =
                LogLineFormatter.formatFields(pairs.toList()).trimStart()
            listOf(
                "=== context ${checkNotNull(headerProvider.clock.dateTimeFormat.get()).format(Date())} ===",
                "device=${Build.MANUFACTURER} ${Build.MODEL} (${Build.DEVICE})",
                "android=${Build.VERSION.RELEASE} " + fields(
                    "sdk" to Build.VERSION.SDK_INT,
                    "abi" to Build.SUPPORTED_ABIS.firstOrNull(),
                    "locale" to Locale.getDefault().toString(),
                    "tv" to run {
                        val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                        uiMode?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
                    },
                ) + " tz=" + run {
                    // getOffset gives milliseconds for this instant, daylight saving included; for
                    // example -12,600,000 ms becomes -210 minutes, sign '-', 210/60 = 3 and 210%60
                    // = 30, printed as -03:30.
                    val totalMin = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000
                    val sign = if (totalMin < 0) '-' else '+'
                    String.format(
                        Locale.US,
                        "%c%02d:%02d",
                        sign,
                        abs(totalMin) / 60,
                        abs(totalMin) % 60,
                    )
                },
                "process=${headerProvider.files.processTag} level=${lvl.name.lowercase()}",
                "power=" + fields(
                    "battery_opt" to runCatching {
                        // A null powerManager makes this comparison false, so the field reads
                        // restricted; any thrown error is caught and yields null.
                        if (powerManager?.isIgnoringBatteryOptimizations(context.packageName) ==
                            true
                        ) "ignored" else "restricted"
                    }.getOrNull(),
                    "doze" to runCatching { powerManager?.isDeviceIdleMode }.getOrNull(),
                    "power_save" to runCatching { powerManager?.isPowerSaveMode }.getOrNull(),
                    "data_saver" to runCatching {
                        // A null manager falls through to else and reports unknown.
                        when (connectivityManager?.restrictBackgroundStatus) {
                            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> "enabled"
                            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "whitelisted"
                            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> "disabled"
                            else -> "unknown"
                        }
                    }.getOrNull(),
                ),
                // VpnService.prepare(context) != null — нет согласия пользователя на VPN
                "vpn=" + fields(
                    "permission" to runCatching {
                        if (VpnService.prepare(context) == null) "granted" else "missing"
                    }.getOrNull(),
                    "transport" to if (connectivityManager == null) {
                        "unknown"
                    } else {
                        runCatching {
                            val caps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            // VPN is tested first, so an active VPN network reports VPN even if it
                            // also lists Wi-Fi or cellular; null capabilities give none.
                            when {
                                caps == null -> "none"
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
                                caps.hasTransport(
                                    NetworkCapabilities.TRANSPORT_ETHERNET,
                                ) -> "ETHERNET"
                                else -> "other"
                            }
                        }.getOrNull()
                    },
                ),
            ).joinToString("\n") +
                // дополнительные секции контекста; сбой секции пишется как err=...
                logContext.sections.get().joinToString("") { (_, section) ->
                    val rows = runCatching { section.fields() }
                        .getOrElse { listOf("err" to it.toString()) }
                        .mapNotNull { (k, v) ->
                            val s = when (v) {
                                // A null value drops its row entirely; for other values, CR and LF
                                // become spaces so each field stays on one line.
                                null -> return@mapNotNull null
                                is Enum<*> -> v.name.lowercase()
                                is Iterable<*> -> v.joinToString(",")
                                else -> v.toString().replace('\n', ' ').replace('\r', ' ')
                            }
                            "$k=$s"
                        }
                    // Each row is prefixed with a newline, so sections follow the main block
                    // without blank lines and an empty section adds nothing.
                    rows.joinToString("") { "\n$it" }
                } + "\n=== end context ==="
        }.let(masker::mask)
    }
}
