/*
 * Runs as a WorkManager coroutine job that refreshes the AWG configuration by reconnecting the
 * tunnel through AwgUseCase, then logs the outcome under AWG_CONFIG_REFRESH. Dependencies are
 * resolved from the global Koin container on every run. A deleted-request error that
 * DeletedRequestPolicy confirms brings the tunnel down and ends the recurring work. Every other
 * failure asks WorkManager to retry.
 */
package online.calsarex.client.android.tunnel

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import awg.network.ApiException
import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.main.AwgUseCase
import online.calsarex.client.android.main.domain.LocalAccess
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import vpn.core.tunnel.VpnTunnelState
import vpn.log.VpnLog
import vpn.log.VpnLogEvent

class ConfigRefreshWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // This is resolved outside the try block so that both catch blocks can log. If this
        // resolution fails, doWork throws instead of returning a Result.
        val log: VpnLog = getKoin().get()
        return try {
            val auc: AwgUseCase = getKoin().get()
            auc.connectAvgTunnel(LocalAccess.RESPECT_SERVER, "")
            log.info(
                VpnLogEvent.AWG_CONFIG_REFRESH,
                "result" to "ok",
            )
            Result.success()
        } catch (e: AwgUseCase.AccountException) {
            val ex = e.apiException
            // Both conditions must hold. A RequestDeleted error that the policy rejects falls
            // through to the retry branch.
            if (ex is ApiException.RequestDeleted && getKoin().get<DeletedRequestPolicy>().isDeletedError()) {
                log.warn(
                    VpnLogEvent.AWG_CONFIG_REFRESH,
                    "result" to "key_deleted",
                    "err" to e.toString(),
                )
                // The tunnel is set DOWN first, and then the unique work is cancelled so no later
                // refresh runs. Result.failure also prevents this run from being retried.
                getKoin().get<TunnelManager>().setState(VpnTunnelState.DOWN, null)
                WorkManager.getInstance(applicationContext).cancelUniqueWork(
                    "config_refresh_work",
                )
                Result.failure()
            } else {
                log.warn(
                    VpnLogEvent.AWG_CONFIG_REFRESH,
                    "result" to "retry",
                    "err" to e.toString(),
                )
                Result.retry()
            }
        } catch (e: Exception) {
            log.warn(
                VpnLogEvent.AWG_CONFIG_REFRESH,
                "result" to "retry",
                "err" to e.toString(),
            )
            Result.retry()
        }
    }

    companion object {
        // Global Koin instance; throws if the Koin application has not been started.
        @JvmStatic
        fun getKoin(): Koin = GlobalContext.get()
    }
}
