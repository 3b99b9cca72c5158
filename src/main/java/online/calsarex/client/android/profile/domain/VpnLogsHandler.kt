/*
 * Exports VPN logs for sharing and toggles verbose logging, telling the user the outcome of each
 * with a toast. Export asks the exporter for an archive, and only if that succeeds does it build a
 * share intent for the returned URI. If the export fails, a failure toast is shown instead.
 */
package online.calsarex.client.android.profile.domain

import android.content.Intent

import one.golos.client.android.R

import vpn.core.ContextUtils
import vpn.log.LogExporter
import vpn.log.LogLevel
import vpn.log.VpnLogControl
import vpn.log.VpnLogImpl

class VpnLogsHandler internal constructor(
    private val contextUtils: ContextUtils,
    private val logExporter: LogExporter,
    private val vpnLogControl: VpnLogControl,
) {

    /**
     * Создаёт zip-архив с логами и открывает системный share-sheet.
     */
    suspend fun export() {
        // The start toast comes before the suspending export so the user sees feedback while the
        // archive is built.
        contextUtils.showToast(R.string.profile_logs_export_started)
        logExporter.export("golos").fold(
            onSuccess = { uri ->
                // Ошибки запуска share-sheet игнорируются.
                runCatching {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "application/zip"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // This flag lets the app that receives the intent read the exported URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    val chooser = Intent.createChooser(shareIntent, null)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    contextUtils.context.startActivity(chooser)
                }
            },
            onFailure = { contextUtils.showToast(R.string.profile_logs_export_failed) }
        )
    }

    /**
     * Переключает уровень логирования между VERBOSE и NORMAL и показывает тост.
     */
    fun toggleVerbose() {
        val logControl = vpnLogControl as VpnLogImpl
        // This is true for any level other than VERBOSE, so that level switches to VERBOSE, and
        // only VERBOSE switches back to NORMAL.
        val newVerboseLevel = logControl.level != LogLevel.VERBOSE
        logControl.setLevel(if (newVerboseLevel) LogLevel.VERBOSE else LogLevel.NORMAL, true)
        val toastTextRes = if (newVerboseLevel) {
            R.string.profile_logs_verbose_on
        } else {
            R.string.profile_logs_verbose_off
        }
        contextUtils.showToast(toastTextRes)
    }
}
