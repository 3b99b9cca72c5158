/*
 * Reads the current process name and compares it with the package name plus ":xray". If the name
 * can't be read, it is null, so the check returns false.
 */
package vpn.util

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File

/**
 * Returns the current process name (e.g. "com.example.app:xray"), or null if unavailable.
 */
fun currentProcessName(): String? = runCatching {
    if (Build.VERSION.SDK_INT >= 28) {
        Application.getProcessName()
    } else {
        // cmdline ends in NUL padding, and trimming every char up to a space removes it.
        File("/proc/self/cmdline").readText().trim { it <= ' ' }
    }
}.getOrNull()

/** True when running in the xray process (package name + ":xray"). */
fun isXrayProcess(context: Context): Boolean =
    currentProcessName().let { it == context.packageName + ":xray" }
