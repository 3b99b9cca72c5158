/*
 * Keeps the app's sign-in state in a data store and reports it as one of four states. A login is a
 * request id with an optional serialized VPN config, a static config string, guest mode, or
 * nothing. Each save method writes its own kind and clears the others, so that getState sees a
 * single one. getSession rebuilds a session from stored login data, the request id and the raw
 * config. The save methods also update the analytics user id and the subscription expiry
 * notifications.
 */
package online.calsarex.client.android.core.auth

import awg.analytics.AnalyticsTracker
import awg.notification.subscription.SubscriptionExpirationNotificationsManagerImpl
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.LoginInfo
import online.calsarex.client.android.core.VpnConfig
import vpn.log.VpnLog
import vpn.log.VpnLogEvent

class AuthFacadeImpl(
    val dataStoreRepository: DataStoreRepository,
    authAccountMapper: AuthAccountMapper,
    authSessionMapper: AuthSessionMapper,
    private val magicConfigMapper: MagicConfigMapper,
    private val subscriptionNotificationsManager: SubscriptionExpirationNotificationsManagerImpl,
    private val vpnLog: VpnLog,
    private val analyticsTracker: AnalyticsTracker,
) {

    suspend fun getState(): AuthState {
        val session = getSession()
        val staticAuthConfig = dataStoreRepository.getStaticAuthConfig()
        val isGuestMode = dataStoreRepository.isGuestMode()
        // The branch order sets precedence: a session beats a static config, which beats guest
        // mode, so a stored request id plus a set guest flag still gives AuthorizedRequest.
        return when {
            session != null -> AuthState.AuthorizedRequest(session)
            staticAuthConfig != null -> AuthState.AuthorizedStaticConfig(staticAuthConfig)
            isGuestMode -> AuthState.Guest
            else -> AuthState.Empty
        }
    }

    suspend fun getSession(): AuthSession? {
        val loginData = dataStoreRepository.getLoginData()
        val rawRequestId = dataStoreRepository.getRequestId()
        val rawMagicConfig = dataStoreRepository.getMagicConfigRaw()
        // A stored config that fails to decode becomes null instead of failing the whole session.
        val config = rawMagicConfig?.let { raw ->
            runCatching {
                magicConfigMapper.json.decodeFromString(VpnConfig.serializer(), raw)
            }.getOrNull()
        }
        val account = loginData?.let {
            AuthAccount(
                loginData.paidUntil,
                loginData.paymentLink,
                loginData.publicRequestId,
                loginData.simplifiedStatus,
                loginData.user?.email,
                loginData.autoRenewal,
            )
        }
        // The id from the login data is preferred over the separately stored request id. With
        // neither there is no session, even if a config is stored.
        val requestId = loginData?.publicRequestId ?: rawRequestId ?: return null
        return AuthSession(requestId, account, config)
    }

    suspend fun saveLoginInfo(loginInfo: LoginInfo) {
        // No new config comes with the login info, so the stored one is kept only for the same request id
        val config: VpnConfig? = null
        val currentRequestId = dataStoreRepository.getRequestId()
        val rawCurrentMagicConfig = dataStoreRepository.getMagicConfigRaw()
        val nextMagicConfig = config?.let {
            magicConfigMapper.json.encodeToString(VpnConfig.serializer(), it)
        }
        val nextMagicConfigRaw = when {
            !nextMagicConfig.isNullOrEmpty() -> nextMagicConfig
            // The stored config is kept only when the login is for the current request id;
            // otherwise null is saved in its place.
            currentRequestId == loginInfo.publicRequestId -> rawCurrentMagicConfig
            else -> null
        }
        dataStoreRepository.saveLoginData(loginInfo)
        dataStoreRepository.saveMagicConfigRaw(nextMagicConfigRaw)
        dataStoreRepository.clearStaticAuthConfig()
        analyticsTracker.setUserId(loginInfo.publicRequestId)
        // paidUntil is scaled by 1000 and passed only when it is positive and auto-renewal is off,
        // so 1700 becomes 1700000; in any other case null is passed.
        subscriptionNotificationsManager.onExpirationUpdated(
            loginInfo.paidUntil
                .takeIf { it > 0L && !loginInfo.autoRenewal }
                ?.times(1000L),
        )
    }

    suspend fun saveRequestAuth(requestId: String, config: VpnConfig?) {
        val rawConfig = config?.let {
            magicConfigMapper.json.encodeToString(VpnConfig.serializer(), it)
        }.orEmpty()
        dataStoreRepository.saveRequestId(requestId)
        dataStoreRepository.saveMagicConfigRaw(rawConfig)
        dataStoreRepository.clearStaticAuthConfig()
        dataStoreRepository.setGuestMode(false)
        analyticsTracker.setUserId(requestId)
    }

    suspend fun saveStaticConfigAuth(config: String) {
        dataStoreRepository.saveStaticAuthConfig(config)
        // A stored request login would outrank the static config in getState, so it is cleared
        // here.
        dataStoreRepository.clearRequestAuthData()
        dataStoreRepository.setGuestMode(false)
    }

    suspend fun setGuestMode(enabled: Boolean) {
        if (enabled) {
            // The guest login is logged only when guest mode was off, so repeated calls do not log
            // again.
            if (!dataStoreRepository.isGuestMode()) {
                vpnLog.info(
                    VpnLogEvent.USR_LOGIN,
                    "kind" to "guest",
                )
            }
            // Both other logins outrank guest mode in getState, so they must be removed for Guest
            // to be reported.
            dataStoreRepository.clearRequestAuthData()
            dataStoreRepository.clearStaticAuthConfig()
        }
        dataStoreRepository.setGuestMode(enabled)
    }

    suspend fun clearAuth() {
        dataStoreRepository.clearAuthData()
        dataStoreRepository.clearStaticAuthConfig()
        // Unsets the analytics user that the save methods set.
        analyticsTracker.setUserId(null)
    }
}
