/*
 * The application context with the language store and the localized context SingleActivity
 * caches for the stored language; the TV and Google Play install checks; opens links in the
 * browser.
 */
package online.calsarex.client.android.util

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.core.net.toUri
import awg.share.LanguageStore
import one.golos.client.android.R

class ContextUtils(val ctx: Context, val languageStore: LanguageStore) {
    var cachedLocalizedContext: Context? = null
    var cachedLanguage: String? = null

    fun isTv(): Boolean =
        (ctx.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION

    /** True when Google Play (com.android.vending) installed the app. */
    fun isInstalledFromGooglePlay(): Boolean =
        ctx.packageManager.getInstallSourceInfo(ctx.packageName).installingPackageName == "com.android.vending"

    fun openLinkInBrowser(link: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, link.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(browserIntent)
        } catch (_: Exception) {
            Toast.makeText(ctx, R.string.error_missing_browser, Toast.LENGTH_SHORT).show()
        }
    }
}
