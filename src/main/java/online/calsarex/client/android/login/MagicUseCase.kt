/*
 * Turns a pasted login key into a login outcome: login first classifies the input as an encoded
 * request config, a raw AWG config or invalid, then sends it down the matching path and logs the
 * key kind and result before returning. Request configs are checked against the account service
 * through getAccountData, while raw configs only pass through the product activator's prepare and
 * commit. When prepare returns an Applicable plan, the new app config is installed up front and
 * each path must end in either commit, through commitAuthorizedSession, or rollback. Credentials
 * are stored through the auth facade only on success, restart or rebind outcomes.
 */
package online.calsarex.client.android.login

import awg.network.ApiException
import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.core.MagicConfigDecoder
import online.calsarex.client.android.core.MagicConfigParseError
import online.calsarex.client.android.core.MagicConfigParseResult
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.VpnConfig
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.productconfig.ConfigActivationResult
import online.calsarex.client.android.core.productconfig.ProductActivationPlan
import online.calsarex.client.android.core.productconfig.ProductConfigActivator
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.domain.AccountInfoDomainModel
import online.calsarex.client.android.tunnel.ConfigMapper
import vpn.log.VpnLog
import vpn.log.VpnLogEvent
import vpn.util.decode

/**
 * Keeps no state of its own; everything it persists goes through the injected repositories, the
 * auth facade and the activator.
 */
class MagicUseCase(
    private val decoder: MagicConfigDecoder,
    private val accountRepository: AccountRepository,
    val remoteConfig: RemoteConfigRepository,
    private val authFacade: AuthFacadeImpl,
    private val productConfigActivator: ProductConfigActivator,
    private val deletedRequestPolicy: DeletedRequestPolicy,
    private val vpnLog: VpnLog,
) {

    /**
     * Empty, undecodable or unparseable input all become InvalidConfig and end as InvalidKey
     * without any network call.
     */
    suspend fun login(input: String): MagicLoginResult {
        val trimmed = input.trim()
        // Prefixed encoded config, bare encoded config, or a raw AWG config, in that order.
        val configResult = if (trimmed.isEmpty()) {
            // Whitespace-only input lands here too, since the check runs on the trimmed text.
            MagicConfigParseResult.InvalidConfig(MagicConfigParseError.EMPTY_INPUT)
        } else {
            // The regex may match anywhere, but removePrefix strips the match only when the text
            // starts with it; otherwise the whole trimmed text is decoded.
            val prefix = decoder.magicConfigPrefixRegex.find(trimmed)?.value
            if (prefix != null) {
                // A thrown exception and a null return from decode both end up as DECODE_FAILED.
                val decoded = runCatching { decode(trimmed.removePrefix(prefix)) }.getOrNull()
                if (decoded == null) {
                    MagicConfigParseResult.InvalidConfig(MagicConfigParseError.DECODE_FAILED)
                } else {
                    decoder.parseDecodedConfig(decoded)
                }
            } else {
                // A failed bare decode is not an error here; it only means the text is tried as a
                // raw config next.
                val decoded = runCatching { decode(trimmed) }.getOrNull()
                if (decoded != null) {
                    decoder.parseDecodedConfig(decoded)
                } else {
                    // The parsed object is thrown away: a successful parse only confirms the
                    // format, and the trimmed text itself is kept as the raw config.
                    runCatching { ConfigMapper.parseConfig(trimmed) }.getOrNull()
                        ?.let { MagicConfigParseResult.RawAwgConfig(trimmed) }
                        ?: MagicConfigParseResult.InvalidConfig(MagicConfigParseError.UNSUPPORTED_FORMAT)
                }
            }
        }

        val result = when (configResult) {
            is MagicConfigParseResult.RawAwgConfig -> loginRawAwgConfig(configResult)
            is MagicConfigParseResult.InvalidConfig -> MagicLoginResult.InvalidKey
            is MagicConfigParseResult.EncodedRequestConfig -> {
                // prepare decides whether this key also switches the app's product config, which
                // picks the brand-change or plain route.
                when (val plan = productConfigActivator.prepare(configResult)) {
                    ProductActivationPlan.Invalid -> MagicLoginResult.InvalidKey
                    ProductActivationPlan.NotApplicable -> loginWithoutBrandChange(configResult.config)
                    is ProductActivationPlan.Applicable -> loginWithBrandChange(configResult.config, plan)
                }
            }
        }
        // Short labels for the log event; they describe the parse outcome, not whether login
        // succeeded.
        val kind = when (configResult) {
            is MagicConfigParseResult.RawAwgConfig -> "static"
            is MagicConfigParseResult.EncodedRequestConfig -> "request"
            is MagicConfigParseResult.InvalidConfig -> "invalid"
        }
        // Exhaustive mapping, so every new MagicLoginResult value needs its own label here to
        // compile.
        val res = when (result) {
            MagicLoginResult.NavigateToMain -> "ok"
            MagicLoginResult.NavigateToRebind -> "rebind"
            MagicLoginResult.InvalidKey -> "invalid_key"
            MagicLoginResult.InvalidCredentials -> "invalid_credentials"
            MagicLoginResult.KeyDeleted -> "key_deleted"
            is MagicLoginResult.AppUpdate -> "app_update"
            MagicLoginResult.ServerError -> "server_error"
            MagicLoginResult.Restart -> "restart"
        }
        vpnLog.info(VpnLogEvent.USR_LOGIN, "kind" to kind, "result" to res)
        return result
    }

    /**
     * Raw configs never contact the account service, so the only possible failures come from the
     * activator.
     */
    suspend fun loginRawAwgConfig(
        configResult: MagicConfigParseResult.RawAwgConfig,
    ): MagicLoginResult {
        when (val plan = productConfigActivator.prepare(configResult)) {
            ProductActivationPlan.Invalid -> return MagicLoginResult.InvalidKey
            ProductActivationPlan.NotApplicable -> {
                // No commit is needed here, so the static config is saved straight away.
                authFacade.saveStaticConfigAuth(configResult.rawConfig)
                return MagicLoginResult.NavigateToMain
            }
            is ProductActivationPlan.Applicable -> {
                // On Failed nothing has been saved, so the user just sees InvalidKey.
                when (productConfigActivator.commit(plan.appConfig, plan.snapshot)) {
                    ConfigActivationResult.Failed -> return MagicLoginResult.InvalidKey
                    ConfigActivationResult.RequiresRestart -> {
                        // Auth is saved before Restart is returned, so the login is already stored
                        // when the restart happens.
                        authFacade.saveStaticConfigAuth(configResult.rawConfig)
                        return MagicLoginResult.Restart
                    }
                    ConfigActivationResult.Activated, ConfigActivationResult.NotApplicable -> {
                        authFacade.saveStaticConfigAuth(configResult.rawConfig)
                        return MagicLoginResult.NavigateToMain
                    }
                }
            }
        }
    }

    suspend fun loginWithBrandChange(
        config: VpnConfig,
        applicable: ProductActivationPlan.Applicable,
    ): MagicLoginResult {
        // The plan's config is installed before the account fetch; every rejecting branch below
        // undoes it with rollback, and success makes it permanent through commit.
        productConfigActivator.activeAppConfigProvider.appConfig = applicable.appConfig

        return getAccountData(config.apiKey).fold(
            onSuccess = { account ->
                if (deletedRequestPolicy.isDeletedStatus(account.status.name)) {
                    productConfigActivator.rollback()
                    MagicLoginResult.KeyDeleted
                } else {
                    commitAuthorizedSession(config, applicable, account, MagicLoginResult.NavigateToMain)
                }
            },
            onFailure = { error ->
                handleBrandChangeError(error, config, applicable)
            },
        )
    }

    suspend fun handleBrandChangeError(
        error: Throwable,
        config: VpnConfig,
        applicable: ProductActivationPlan.Applicable,
    ): MagicLoginResult {
        return when {
            // If the policy does not treat RequestDeleted as deletion, the error falls to the
            // generic ApiException branch below: rollback and InvalidCredentials.
            error is ApiException.RequestDeleted && deletedRequestPolicy.isDeletedError() -> {
                productConfigActivator.rollback()
                MagicLoginResult.KeyDeleted
            }
            error is ApiException.KeyLimitExceeded -> {
                // The key is valid but over its limit, so the session is committed without account
                // data and the user is routed to rebind.
                val result = commitAuthorizedSession(
                    config,
                    applicable,
                    null,
                    MagicLoginResult.NavigateToRebind,
                )
                // The rebind flag is set for both NavigateToRebind and Restart, so it is still
                // pending after a restart.
                if (result != MagicLoginResult.InvalidKey) {
                    authFacade.dataStoreRepository.setKeyRebindPending(true)
                }
                result
            }
            error is ApiException.AppUpdateRequired -> {
                productConfigActivator.rollback()
                // A missing payload becomes an empty string, so AppUpdate always carries a
                // non-null value.
                MagicLoginResult.AppUpdate(error.payload.orEmpty())
            }
            error is ApiException -> {
                productConfigActivator.rollback()
                MagicLoginResult.InvalidCredentials
            }
            else -> {
                // Any non-API failure counts as a server error and still undoes the brand change.
                productConfigActivator.rollback()
                MagicLoginResult.ServerError
            }
        }
    }

    /**
     * Same error mapping as the brand-change path, but nothing was installed, so there is nothing
     * to roll back.
     */
    suspend fun loginWithoutBrandChange(config: VpnConfig): MagicLoginResult =
        getAccountData(config.apiKey).fold(
            onSuccess = { account ->
                if (deletedRequestPolicy.isDeletedStatus(account.status.name)) {
                    MagicLoginResult.KeyDeleted
                } else {
                    // Auth is saved before the account, matching the order in
                    // commitAuthorizedSession.
                    authFacade.saveRequestAuth(config.apiKey, config)
                    accountRepository.saveAccount(account)
                    MagicLoginResult.NavigateToMain
                }
            },
            onFailure = { error ->
                when (error) {
                    is ApiException.RequestDeleted ->
                        if (deletedRequestPolicy.isDeletedError()) {
                            MagicLoginResult.KeyDeleted
                        } else {
                            MagicLoginResult.InvalidCredentials
                        }
                    is ApiException.KeyLimitExceeded -> {
                        authFacade.saveRequestAuth(config.apiKey, config)
                        authFacade.dataStoreRepository.setKeyRebindPending(true)
                        MagicLoginResult.NavigateToRebind
                    }
                    is ApiException.AppUpdateRequired -> MagicLoginResult.AppUpdate(error.payload.orEmpty())
                    is ApiException -> MagicLoginResult.InvalidCredentials
                    else -> MagicLoginResult.ServerError
                }
            },
        )

    /**
     * Used by both the account-success path and the key-limit path. navigationResult is returned
     * only when activation completes; RequiresRestart replaces it with Restart, and Failed returns
     * InvalidKey without saving anything.
     */
    suspend fun commitAuthorizedSession(
        config: VpnConfig,
        applicable: ProductActivationPlan.Applicable,
        account: AccountInfoDomainModel?,
        navigationResult: MagicLoginResult,
    ): MagicLoginResult =
        when (productConfigActivator.commit(applicable.appConfig, applicable.snapshot)) {
            ConfigActivationResult.Failed -> MagicLoginResult.InvalidKey
            ConfigActivationResult.RequiresRestart -> {
                authFacade.saveRequestAuth(config.apiKey, config)
                // account is null on the key-limit path, where no account data was fetched.
                if (account != null) {
                    accountRepository.saveAccount(account)
                }
                MagicLoginResult.Restart
            }
            ConfigActivationResult.Activated, ConfigActivationResult.NotApplicable -> {
                authFacade.saveRequestAuth(config.apiKey, config)
                if (account != null) {
                    accountRepository.saveAccount(account)
                }
                navigationResult
            }
        }

    /**
     * Returns a Result rather than throwing, so callers can fold success and failure into a
     * MagicLoginResult.
     */
    suspend fun getAccountData(apiKey: String): Result<AccountInfoDomainModel> =
        accountRepository.fetchMagicAccountResult(apiKey)
}
