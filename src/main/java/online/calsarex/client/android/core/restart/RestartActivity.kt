/*
 * Restarts the app from its own process (":restart"): ends the old main process given in
 * main_process_pid, starts the launcher activity in a new task and finishes.
 */
package online.calsarex.client.android.core.restart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process

class RestartActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pid = intent.getIntExtra(EXTRA_MAIN_PROCESS_PID, -1)
        if (pid > 0) Process.killProcess(pid)
        packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launchIntent)
        }
        finish()
    }

    private companion object {
        const val EXTRA_MAIN_PROCESS_PID = "main_process_pid"
    }
}
