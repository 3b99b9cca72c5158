/*
 * Tails xray's access and error logs by byte offset, forwards each new line to VpnLog, and folds
 * connection results and error messages into a Window that is logged and replaced about once a
 * minute. runPollLoop drives poll on a fixed delay and periodically calls summarize, which can
 * also pull traffic and probe data from the metrics port and report per-tag byte deltas against
 * the previous fetch. stop must run after the loop ends: it cancels job, reads both files one last
 * time and flushes whatever the window holds. All state is plain mutable fields, so the loop and
 * stop never touch it at the same time.
 */
package xray.tunnel

import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import vpn.log.VpnLog
import vpn.log.VpnLogEvent
import vpn.log.VpnLogEvent.XRAY_CONN
import vpn.log.VpnLogEvent.XRAY_CORE_ACCESS
import vpn.log.VpnLogEvent.XRAY_CORE_ERROR
import vpn.log.VpnLogEvent.XRAY_ERROR
import vpn.log.VpnLogEvent.XRAY_ERRORS_1M
import vpn.log.VpnLogEvent.XRAY_TRAFFIC_1M
import vpn.log.XrayAccessRecord
import vpn.log.XRAY_SESSION_ID
import vpn.log.XRAY_TIMESTAMP
import vpn.log.XRAY_TIMESTAMP_MS
import vpn.log.classifyXrayError
import vpn.log.maskXrayDestinations
import vpn.log.parseVia

/**
 * Incremental xray log tailing with a periodic traffic rollup.
 *
 * The poll loop owns the rolling window ([window]); [stop] flushes the partial window.
 */
class XrayLogTailer(
    private val vpnLog: VpnLog,
    private val accessLog: File,
    private val errorLog: File,
    client: XrayMetricsClient,
    private val scope: CoroutineScope,
) {
    /** Xray's own clock inside the logs: "2026/07/03 03:03:36.526" (UTC, no zone suffix). */
    private val coreTimeParser = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).apply {
        // Core timestamps are read as UTC.
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * No zone is set here, so the time is rendered in the JVM's default zone.
     */
    private val coreTimeFormatter = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    private var access = ReadCursor()
    private var errors = ReadCursor()

    /** Outbound tags of the current run; an accepted connection via another tag is warned about once (tag_not_in_run). */
    var tags: Set<String> = emptySet()

    /**
     * Null disables every metrics fetch, and the baseline then counts as taken.
     */
    var metricsPort: Int? = null
    /**
     * The loop's job; stop cancels and joins it before its final poll.
     */
    var job: Job? = null
    /**
     * Becomes true once a first metrics fetch has seeded lastTraffic, or at once when there is no
     * port.
     */
    private var baselineTaken = false

    /** Connections logged one by one so far; capped at [MAX_LOG_SAMPLES]. */
    private var verbatimConnections = 0
    /**
     * Ensures the verbatim_limit_reached note is logged once.
     */
    private var limitNoted = false
    /**
     * Counters from the previous fetch; traffic deltas are measured against them.
     */
    private var lastTraffic: Map<String, XrayOutboundTraffic> = emptyMap()
    /**
     * Never cleared, so each foreign tag is warned about once per tailer.
     */
    private val foreignTags = mutableSetOf<String>()
    private var window = Window()

    /**
     * Counts for one summary period; summarize swaps in a fresh instance rather than resetting
     * fields.
     */
    class Window(
        var ok: Int = 0,
        var rejected: Int = 0,
        var timeout: Int = 0,
        var eof: Int = 0,
        val byTag: MutableMap<String, Int> = LinkedHashMap(),
        var errors: Int = 0,
        /** Error lines classified as probe failures; only counted. */
        var probeFail: Int = 0,
        val uniqueErrors: MutableMap<String, Int> = LinkedHashMap(),
        var droppedErrors: Int = 0,
    )

    /** Read position in a log file plus the unterminated tail of the previous read. */
    private class ReadCursor(var offset: Long = 0L, var pending: ByteArray = ByteArray(0))

    /**
     * Returns the complete lines appended since the last read; a trailing partial line is kept for the next call.
     * Files larger than 256 KiB are truncated after reading.
     */
    private fun readNewLines(file: File, reader: ReadCursor): List<String> {
        if (!file.exists()) return emptyList()
        val size = file.length()
        // A file shorter than the saved offset has been truncated, so reading restarts from 0.
        val from = if (size < reader.offset) 0L else reader.offset
        val fresh = if (size > from) {
            val raf = RandomAccessFile(file, "r")
            try {
                raf.seek(from)
                // Reads every byte from the offset to the length seen now; e.g. offset 1000 and
                // length 1500 read 500 bytes.
                ByteArray((size - from).toInt()).also { raf.readFully(it) }
            } finally {
                raf.close()
            }
        } else {
            ByteArray(0)
        }
        val buffered = reader.pending + fresh
        val lastNewline = buffered.lastIndexOf('\n'.code.toByte())
        val data = if (lastNewline >= 0) buffered.copyOfRange(0, lastNewline) else ByteArray(0)
        // Everything after the last newline is held back; with no newline the whole buffer waits
        // for the next call.
        reader.pending = if (lastNewline >= 0) buffered.copyOfRange(lastNewline + 1, buffered.size) else buffered
        reader.offset = size
        // Truncation happens after this read, so its lines are still returned and the next read
        // starts at 0.
        if (size > 262_144L) {
            runCatching {
                RandomAccessFile(file, "rw").use {
                    // Bytes appended since the length was sampled are kept for the next call.
                    val tail = ByteArray((it.length() - size).coerceAtLeast(0L).toInt())
                    it.seek(size)
                    it.readFully(tail)
                    it.setLength(0L)
                    reader.pending = reader.pending + tail
                }
            }
            reader.offset = 0L
        }
        // Splits on line breaks and drops blank lines, including the empty piece produced by a
        // trailing newline.
        return data.toString(Charsets.UTF_8).lines().filter { it.isNotBlank() }
    }

    /**
     * Forwards a core line as is, with the core's timestamp reformatted to HH:mm:ss.SSS ([at])
     * and the timestamp and session id stripped from the message.
     */
    fun forwardCoreLine(event: VpnLogEvent, line: String) {
        // Stays null when no timestamp matches or parsing fails.
        val at = XRAY_TIMESTAMP_MS.find(line)?.value
            ?.let { runCatching { coreTimeParser.parse(it) }.getOrNull() }
            ?.let { coreTimeFormatter.format(it) }
        val msg = line
            .replace(XRAY_TIMESTAMP, "")
            .replace(XRAY_SESSION_ID, "")
            .trim()
        vpnLog.verbose(event, "at" to at, "msg" to msg)
    }

    /**
     * Logs the first [MAX_LOG_SAMPLES] connections individually; rejection reasons pass through
     * [maskXrayDestinations].
     */
    private fun logVerbatimConnection(tag: String?, result: String, reason: String?) {
        // Past the cap only one note is logged; the window still counts every connection.
        if (verbatimConnections >= MAX_LOG_SAMPLES) {
            if (!limitNoted) {
                limitNoted = true
                vpnLog.info(XRAY_CONN, "note" to "verbatim_limit_reached")
            }
            return
        }
        verbatimConnections++
        if (result == "ok") {
            vpnLog.info(XRAY_CONN, "via" to tag, "result" to result)
        } else {
            vpnLog.warn(XRAY_CONN, "via" to tag, "result" to result, "err" to reason?.let { maskXrayDestinations(it) })
        }
    }

    /** One pass over both logs, updating the current window. */
    private fun poll() {
        for (line in readNewLines(accessLog, access)) {
            forwardCoreLine(XRAY_CORE_ACCESS, line)
            // Lines without " accepted " or " rejected " are forwarded but not counted.
            val rec = when {
                " accepted " in line -> {
                    val rest = line.substringAfter(" accepted ")
                    // The first token after " accepted " fills the record's dst field; an empty
                    // token becomes null.
                    XrayAccessRecord(accepted = true, rest.substringBefore(' ').ifEmpty { null }, parseVia(rest), null)
                }
                " rejected " in line -> {
                    val rest = line.substringAfter(" rejected ").trim()
                    XrayAccessRecord(accepted = false, null, parseVia(rest), rest)
                }
                else -> null
            } ?: continue
            val (accepted, _, tag, reason) = rec
            if (accepted) {
                window.ok++
                tag?.let { window.byTag[it] = (window.byTag[it] ?: 0) + 1 }
                // Only checked when the run's tag set is known; add returns false for tags already
                // warned about.
                if (tag != null && tags.isNotEmpty() && tag !in tags && foreignTags.add(tag)) {
                    vpnLog.warn(XRAY_CONN, "via" to tag, "note" to "tag_not_in_run")
                }
                logVerbatimConnection(tag, "ok", null)
            } else {
                window.rejected++
                // Error classes by ordinal: 0 timeout, 1 EOF, 2 probe failure, 3 ignored.
                when (classifyXrayError(reason.orEmpty()).ordinal) {
                    0 -> window.timeout++
                    1 -> window.eof++
                }
                logVerbatimConnection(tag, "rejected", reason)
            }
        }
        // Error lines are stripped, masked and then classified, so identical masked messages
        // collapse into one uniqueErrors key.
        for (line in readNewLines(errorLog, errors)) {
            forwardCoreLine(XRAY_CORE_ERROR, line)
            val raw = line
                .replace(XRAY_TIMESTAMP, "")
                .replace(XRAY_SESSION_ID, "")
                .trim()
            val msg = maskXrayDestinations(raw)
            // Class 2 is only counted as probeFail, class 3 is dropped, and any other class counts
            // unless it is an Info or Debug line.
            when (classifyXrayError(msg).ordinal) {
                2 -> window.probeFail++
                3 -> {}
                else -> if (!msg.startsWith("[Info] ") && !msg.startsWith("[Debug] ")) {
                    window.errors++
                    val seen = (window.uniqueErrors[msg] ?: 0) + 1
                    window.uniqueErrors[msg] = seen
                    // Only the first occurrence is warned about, and only while at most five
                    // distinct messages exist; e.g. six distinct messages warn five and count
                    // droppedErrors 1, yet uniq reports 6.
                    when {
                        seen > 1 -> {}
                        window.uniqueErrors.size <= MAX_UNIQUE_ERRORS -> vpnLog.warn(XRAY_ERROR, "msg" to msg)
                        else -> window.droppedErrors++
                    }
                }
            }
        }
    }

    /** Starts the poll loop on the constructor's scope for a run with these outbound [tags]. */
    fun start(tags: Set<String>, metricsPort: Int?) {
        this.tags = tags
        this.metricsPort = metricsPort
        job = scope.launch { runPollLoop(this) }
    }

    /** Cancels the poll loop, reads both logs once more and flushes a non-empty window without metrics. */
    suspend fun stop() {
        // Cancelling first keeps the loop from polling alongside the final read below.
        job?.cancelAndJoin()
        job = null
        try {
            poll()
        } catch (_: Throwable) {}
        // A window holding only probe failures is not flushed.
        if (window.ok + window.rejected + window.errors > 0) {
            try {
                summarize(withMetrics = false)
            } catch (_: Throwable) {}
        }
    }

    /** Polls every [POLL_INTERVAL_MS] and summarizes every [TRAFFIC_INTERVAL_SEC] polls while [scope] is active. */
    suspend fun runPollLoop(scope: CoroutineScope) {
        var ticks = 0
        // Checks the scope passed in, not the constructor's.
        while (scope.isActive) {
            delay(POLL_INTERVAL_MS)
            // Retried on every tick until a fetch succeeds.
            if (!baselineTaken) {
                val port = metricsPort
                baselineTaken = port == null || XrayMetricsClient.fetch(port)?.also {
                    lastTraffic = it.traffic
                } != null
            }
            try {
                poll()
            } catch (_: Throwable) {
                // Best effort; the loop keeps going.
            }
            // Every 30th tick, so about every 60 seconds at 2 s per poll.
            if (++ticks % TRAFFIC_INTERVAL_SEC == 0) {
                try {
                    summarize(withMetrics = true)
                } catch (_: Throwable) {
                    // Best effort; the loop keeps going.
                }
            }
        }
    }

    /** Logs and resets the current window; [withMetrics] — whether to fetch metrics from the metrics port. */
    private fun summarize(withMetrics: Boolean) {
        val w = window
        // Swapping first means the metrics fetch below never mixes into the next window's counts.
        window = Window()
        // Fetched only when asked for and a port is set.
        val metrics = metricsPort?.takeIf { withMetrics }?.let { XrayMetricsClient.fetch(it) }
        val traffic = metrics?.let { m ->
            m.traffic.entries
                .filter { tags.isEmpty() || it.key in tags }
                .mapNotNull { (tag, cur) ->
                    val prev = lastTraffic[tag] ?: XrayOutboundTraffic(0L, 0L)
                    // Without a baseline prev is 0, so the whole counter appears; e.g. prev 1024
                    // and cur 4096 give "3k".
                    val up = cur.uplink - prev.uplink
                    val down = cur.downlink - prev.downlink
                    // Tags whose counters did not grow are left out.
                    if (up > 0 || down > 0) "$tag:${up.human()}/${down.human()}" else null
                }
                .joinToString(",")
                .ifEmpty { null }
        }
        // Stores all tags, filtered or not, as the next baseline.
        if (metrics != null) lastTraffic = metrics.traffic
        // Each probe shows fast and stable latency, with "?" for a missing value.
        val probe = metrics?.probes?.entries
            ?.joinToString(",") { (target, state) ->
                "$target:${state.fastLatency?.let { "${it}ms" } ?: "?"}/${state.stableLatency?.let { "${it}ms" } ?: "?"}"
            }
            ?.ifEmpty { null }
        val probeErr = metrics?.probes?.entries
            ?.filter { it.value.lastError != null }
            ?.joinToString(",") { (target, state) -> "$target:${state.lastError}" }
            ?.ifEmpty { null }
        // Keeps the order in which tags were first seen in the window.
        val byTag = w.byTag.entries.joinToString(",") { "${it.key}:${it.value}" }.ifEmpty { null }
        vpnLog.info(
            XRAY_TRAFFIC_1M,
            "ok" to w.ok,
            "rejected" to w.rejected,
            "timeout" to w.timeout,
            "eof" to w.eof,
            "by" to byTag,
            "bytes" to traffic,
            "note" to "baseline_missing".takeIf { withMetrics && !baselineTaken },
            "probe" to probe,
            "probe_err" to probeErr,
            "probe_fail" to w.probeFail.takeIf { it > 0 },
        )
        // The errors event is skipped when only probe failures or ignored lines came in.
        if (w.errors > 0) {
            // Ties go to the message seen first.
            val top = w.uniqueErrors.maxByOrNull { it.value }
            vpnLog.info(
                XRAY_ERRORS_1M,
                "n" to w.errors,
                "uniq" to w.uniqueErrors.size,
                "dropped" to w.droppedErrors,
                "top" to top?.let { "${it.value}x ${it.key}" },
            )
        }
    }

    private companion object {
        /** Compact byte count: "512" / "3k" / "1.8M". */
        fun Long.human(): String {
            // Under 1024 bytes prints the raw count, under 1 MiB whole kibibytes, otherwise
            // mebibytes with one decimal; e.g. 1887437 gives "1.8M".
            val d = toDouble()
            return when {
                d < 1024.0 -> toString()
                d < 1024.0 * 1024.0 -> String.format(Locale.US, "%.0fk", d / 1024.0)
                else -> String.format(Locale.US, "%.1fM", d / (1024.0 * 1024.0))
            }
        }

        /** Delay between polls. */
        const val POLL_INTERVAL_MS = 2_000L

        /** Metrics are fetched and the window summarized every N polls (~60 seconds). */
        const val TRAFFIC_INTERVAL_SEC = 30

        /** Unique error messages logged per window; further ones are only counted. */
        const val MAX_UNIQUE_ERRORS = 5

        /** Connections logged one by one before only counting. */
        const val MAX_LOG_SAMPLES = 10
    }
}
