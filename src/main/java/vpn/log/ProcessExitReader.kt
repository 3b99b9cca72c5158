/*
 * Looks up the most recent system-recorded exit of this app's current process and converts it to
 * log fields. It returns an empty list on any missing precondition rather than throwing. The
 * fields cover the reason label, a formatted timestamp, the status and the description.
 */
package vpn.log

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import java.util.Date
import vpn.util.currentProcessName

/**
 * Reads the last process-death reason for this app via [ActivityManager.getHistoricalProcessExitReasons] and formats
 * it for log lines.
 *
 * The system records exit reasons from API 30. Lower-API devices skip the lookup and get an empty list.
 */
internal class ProcessExitReader(private val context: Context, private val clock: LogTimeFormatter) {

    /**
     * Returns the prev-exit fields if available, or an empty list when the platform is below API 30 or no exit
     * record of this process is found.
     */
    fun previousExitFields(): List<Pair<String, Any?>> {
        // `ApplicationExitInfo` and the lookup call only exist from API 30 (R), so this guard must
        // come first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return emptyList()
        // Records are matched by process name. Without a name, no record can be attributed to this
        // process.
        val processName = currentProcessName() ?: return emptyList()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return emptyList()
        val info = runCatching {
            // Here pid 0 asks for records of all processes of the package, capped at 8, newest
            // first. The first record with a matching name is therefore the latest exit of this
            // process. A thrown exception or no match yields an empty list.
            am.getHistoricalProcessExitReasons(context.packageName, 0, 8)
                ?.firstOrNull { it.processName == processName }
        }.getOrNull() ?: return emptyList()
        // Reason codes not listed here are kept as "unknown_" followed by the raw number, so new
        // platform codes remain visible.
        val reason = when (info.reason) {
            ApplicationExitInfo.REASON_ANR -> "anr"
            ApplicationExitInfo.REASON_CRASH -> "crash"
            ApplicationExitInfo.REASON_CRASH_NATIVE -> "crash_native"
            ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "dependency_died"
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "excessive_resource_usage"
            ApplicationExitInfo.REASON_EXIT_SELF -> "exit_self"
            ApplicationExitInfo.REASON_FREEZER -> "freezer"
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "init_failure"
            ApplicationExitInfo.REASON_LOW_MEMORY -> "low_memory"
            ApplicationExitInfo.REASON_OTHER -> "other"
            ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> "package_state_change"
            ApplicationExitInfo.REASON_PACKAGE_UPDATED -> "package_updated"
            ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "permission_change"
            ApplicationExitInfo.REASON_SIGNALED -> "signaled"
            ApplicationExitInfo.REASON_USER_REQUESTED -> "user_requested"
            ApplicationExitInfo.REASON_USER_STOPPED -> "user_stopped"
            else -> "unknown_${info.reason}"
        }
        return buildList {
            add("prev_exit" to reason)
            // `checkNotNull` throws if the formatter yields null. The timestamp is in epoch
            // milliseconds.
            add("prev_exit_at" to checkNotNull(clock.lineFormat.get()).format(Date(info.timestamp)))
            // A status of 0 is logged as null.
            add("prev_exit_status" to info.status.takeIf { it != 0 })
            add("prev_exit_desc" to info.description)
        }
    }
}
