/*
 * Application-context helpers for view models and screens: the TV check, opening links in a
 * browser and short messages.
 */
package vpn.core

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.net.toUri
import one.golos.client.android.R

class ContextUtils(val context: Context) {

    fun isTv(): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION

    fun openLinkInBrowser(link: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, link.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(browserIntent)
        } catch (_: Exception) {
            Toast.makeText(context, R.string.error_missing_browser, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens [url], or the link held in [fallbackUrlRes] when there is none, from [activity] (or the
     * application context); a failure shows [errorMessage].
     */
    fun openUrl(activity: Activity?, url: String?, @StringRes fallbackUrlRes: Int, errorMessage: String) {
        val link = url?.takeIf { it.isNotBlank() } ?: context.getString(fallbackUrlRes)
        try {
            if (activity != null) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, link.toUri()))
            } else {
                context.startActivity(Intent(Intent.ACTION_VIEW, link.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } catch (_: Exception) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(@StringRes stringRes: Int) {
        Toast.makeText(context, stringRes, Toast.LENGTH_LONG).show()
    }
}
