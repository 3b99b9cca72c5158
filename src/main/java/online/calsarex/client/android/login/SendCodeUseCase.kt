/*
 * Verifies a login code through AccountRepository and records a registration event with both
 * trackers when the account is brand new. It then logs the login outcome and returns the
 * repository's Result unchanged.
 */
package online.calsarex.client.android.login

import android.os.Bundle

import awg.analytics.AnalyticsTracker
import awg.network.ApiException
import awg.network.NetworkCodeException

import com.google.firebase.analytics.FirebaseAnalytics

import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.domain.AccountInfoDomainModel

import vpn.log.VpnLog
import vpn.log.VpnLogEvent

class SendCodeUseCase(
    private val accountRepository: AccountRepository,
    val remoteConfig: RemoteConfigRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val vpnLog: VpnLog
) {
    suspend fun sendCode(
        login: String,
        code: String
    ): Result<AccountInfoDomainModel> {
        val result = accountRepository.verifyCodeResult(login, code)
        // Only a successful result with isBrandNew true counts here. A failure yields null and
        // skips both tracker events.
        if (result.getOrNull()?.isBrandNew == true) {
            val firebaseAnalytics: FirebaseAnalytics = analyticsTracker.firebaseAnalytics
            firebaseAnalytics.logEvent("auth_user_registered", Bundle())
            analyticsTracker.tenjin.eventWithName("auth_user_registered")
        }

        // err is null on success. Otherwise an ApiException contributes its class name, a
        // NetworkCodeException its code (for example "http 401"), and any other exception its
        // toString().
        vpnLog.info(
            VpnLogEvent.USR_LOGIN,
            "kind" to "email",
            "result" to (if (result.isFailure) "fail" else "ok"),
            "err" to result.exceptionOrNull()?.let { e ->
                when (e) {
                    is ApiException -> e::class.simpleName ?: "api_error"
                    is NetworkCodeException -> "http ${e.code}"
                    else -> e.toString()
                }
            }
        )
        return result
    }
}
