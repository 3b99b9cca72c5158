/*
 * The main screens' use case: the AWG connect (config, tunnel up, ConnectionService, liveness
 * probe), the country list, the protocol segment and country choice, the account, and clearing
 * the session at logout.
 */
package online.calsarex.client.android.main.domain

import awg.share.data_store.DataStoreRepository
import awg.share.product.config.ProductCapabilitiesImpl
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.auth.AuthState
import online.calsarex.client.android.main.AwgUseCase
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.data.CountryRepository
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.uikit.view.Segment
import vpn.core.tunnel.VpnTunnelState

class MainUseCase(
    val repo: DataStoreRepository,
    val remoteConfig: RemoteConfigRepository,
    val productCapabilities: ProductCapabilitiesImpl,
    private val accountRepository: AccountRepository,
    private val countryRepository: CountryRepository,
    private val awgUseCase: AwgUseCase,
    private val authFacade: AuthFacadeImpl,
    private val tunnelManager: TunnelManager,
) {
    val countries: Flow<List<CountryVO>> get() = countryRepository.countries

    /**
     * Connects AWG with the config chosen by accessMode and the country code, starts
     * ConnectionService and probes the tunnel; any failure goes to onError.
     */
    suspend fun executeFreeServers(
        accessMode: LocalAccess,
        entryPointName: String,
        onSuccess: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit,
    ) {
        try {
            awgUseCase.connectAvgTunnel(accessMode, entryPointName)
            awgUseCase.startService()
            awgUseCase.probeTunnel()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
            return
        }
        onSuccess()
    }

    /** Connects with the anonymous config whatever the account (an ad reward, a Play purchase). */
    suspend fun overrideServer(accessMode: LocalAccess, countryCode: String) {
        executeFreeServers(accessMode, countryCode, onSuccess = {}, onError = {})
    }

    suspend fun getAccountInfoResult(isInternet: Boolean): Result<AccountInfoDomainModel> =
        accountRepository.getAccountResult(isInternet)

    suspend fun hasRoutingAddresses(): Boolean = repo.getRoutingDomains().isNotEmpty() || repo.getRoutingIpAddresses().isNotEmpty()

    suspend fun isStaticRawSession(): Boolean = authFacade.getState() is AuthState.AuthorizedStaticConfig

    fun getVpnList(): List<Segment> = remoteConfig.getVpnList()

    suspend fun getSelectedProxyTypeIndex(): Int = repo.getSelectedProxyTypeIndex()

    suspend fun saveSelectedProxyType(index: Int) = repo.saveSelectedProxyType(index)

    /**
     * Stores the chosen protocol segment and/or country; a running AWG tunnel is brought down so
     * the next connect uses them.
     */
    suspend fun selectProxyTypeAndCountry(protocolIndex: Int? = null, country: CountryVO? = null) {
        protocolIndex?.let { repo.saveSelectedProxyType(it) }
        country?.let { repo.saveSelectedCountryCode(it.code) }
        if (tunnelManager.tunnelState.value == VpnTunnelState.UP) tunnelManager.setState(VpnTunnelState.DOWN, null)
    }

    /** Peremen stores the chosen segment of the list on screen the same way. */
    suspend fun setSelectedProxyTypeIndex(index: Int, items: List<Any>) =
        selectProxyTypeAndCountry(protocolIndex = index.takeIf { it in items.indices } ?: 0)

    /** The policies sheet, until the user accepts the policies; its texts have no source in the app yet. */
    suspend fun getPoliciesDialogInfo(): PoliciesDialogInfo? =
        if (repo.isUserAcceptPolicies()) null else PoliciesDialogInfo(message = "", termsLink = "", privacyPolicyLink = "")

    /** The FAQ is downloaded afresh each time support opens, so nothing is cached here to refresh. */
    suspend fun refreshFAQ() = Unit

    suspend fun setUserGuestMode() = authFacade.setGuestMode(true)

    /** A new paid account (the stored login, no network) gets the premium-applied banner. */
    suspend fun shouldShowPremiumAppliedNotification(): Boolean =
        accountRepository.getAccountResult(false).getOrNull()?.let { it.isBrandNew && it.status == Status.PAID } == true

    /** No setting of the app asks for the premium ad banner. */
    suspend fun shouldShowPremiumAd(): Boolean = false

    /** No setting of the app asks for the subscription-expired banner; the screens show expiry themselves. */
    suspend fun shouldShowPremiumExpiredNotification(): Boolean = false

    /** Once, when a guest has used up today's free time. */
    suspend fun shouldShowDailyLimitNotification(): Boolean {
        val exhausted = repo.isGuestMode() && repo.getGuestFreeEpochDay() == LocalDate.now().toEpochDay() &&
            repo.getGuestFreeMillis() <= 0L
        if (!exhausted || repo.isDailyLimitBannerShown()) return false
        repo.setDailyLimitBannerShown(true)
        return true
    }

    /**
     * Drops the stored login. With a product override active the app must restart to leave the
     * overriding product; otherwise the login graph follows.
     */
    suspend fun clearCurrentSession(reason: SessionClearReason): SessionClearResult {
        authFacade.clearAuth()
        return if (productCapabilities.isProductOverrideActive) SessionClearResult.RequiresRestart
        else SessionClearResult.NavigateToLogin
    }
}
