/*
 * Turns a chosen access mode into a running tunnel and keeps a connection state for observers.
 * connectAvgTunnel picks a config source from the access type and auth state, then
 * connectWithConfig patches the raw config text, parses it, logs a hash of it, saves the peer
 * addresses and asks TunnelManager to bring the tunnel UP. probeTunnel is meant to follow a
 * connect: it waits for UP and uses the liveness endpoint that the connect step stored.
 * connectionState moves from CONNECTING to CONNECTED or FAILED, and failures leave a short error
 * code in DataStoreRepository.
 */
package online.calsarex.client.android.main

import android.content.Intent
import android.os.Build

import awg.feature.smartrouting.domain.SmartRoutingUseCase
import awg.network.ApiException
import awg.network.ConfigResponse
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.PeerAddress

import java.net.UnknownHostException
import java.util.regex.Pattern

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.auth.AuthState
import online.calsarex.client.android.logging.ConfigLogger
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.data.ConfigRepository
import online.calsarex.client.android.main.data.LivenessRepository
import online.calsarex.client.android.main.domain.LocalAccess
import online.calsarex.client.android.main.domain.Status
import online.calsarex.client.android.managerouting.domain.SelectiveRoutingUseCase
import online.calsarex.client.android.tunnel.ConfigMapper
import online.calsarex.client.android.tunnel.ConnectionService
import online.calsarex.client.android.tunnel.TunnelManager

import org.amnezia.awg.config.Config
import org.amnezia.awg.config.InetNetwork
import org.amnezia.awg.config.Peer

import vpn.core.ContextUtils
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState
import vpn.log.sha8
import vpn.log.VpnLogEvent
import vpn.util.splitPathAndQueryParams

class AwgUseCase(
    val tunnelManager: TunnelManager,
    private val ctxUtils: ContextUtils,
    private val configRepository: ConfigRepository,
    private val accountRepository: AccountRepository,
    private val repo: DataStoreRepository,
    private val authFacade: AuthFacadeImpl,
    private val mapper: ConfigMapper,
    private val remoteConfig: RemoteConfigRepository,
    private val livenessRepository: LivenessRepository,
    private val deletedRequestPolicy: DeletedRequestPolicy,
    private val configLogger: ConfigLogger,
    private val smartRoutingUseCase: SmartRoutingUseCase,
    private val selectiveRoutingUseCase: SelectiveRoutingUseCase,
) {

    /**
     * A sealed base lets callers catch every failure raised by this use case in one branch, while
     * the subclasses still tell them apart.
     */
    sealed class AwgUseCaseException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

    class ConfigIsNullException(message: String) : AwgUseCaseException(message)
    /**
     * apiException is null when the account is BLOCKED and carries the server error when the
     * account or config request fails.
     */
    class AccountException(val apiException: ApiException?) : AwgUseCaseException()
    class DownloadConfigFailedException : AwgUseCaseException()
    class NetworkException(message: String? = null, cause: Throwable? = null) : AwgUseCaseException(message, cause)
    class TunnelStatusInactive(message: String, cause: Throwable? = null) : AwgUseCaseException(message, cause)

    /**
     * Set only after a config has parsed successfully and cleared at the start of each connect;
     * null makes probeTunnel accept the UP state without probing.
     */
    private var livenessProbeEndpoint: String? = null

    /**
     * Seeded once from the tunnel at construction, so UP gives CONNECTED and any other state gives
     * DISCONNECTED; later changes come only from connect, probe and failure paths.
     */
    private val _connectionState = MutableStateFlow(
        if (tunnelManager.tunnelState.value == VpnTunnelState.UP) TunnelConnectionState.CONNECTED
        else TunnelConnectionState.DISCONNECTED
    )
    val connectionState: StateFlow<TunnelConnectionState> = _connectionState.asStateFlow()

    /**
     * Ждёт смены состояния туннеля не дольше 10 секунд.
     */
    private suspend fun awaitTunnelState(target: VpnTunnelState) {
        val reached = withTimeoutOrNull(10_000L) {
            tunnelManager.tunnelState.first { it == target }
        }
        // withTimeoutOrNull yields null only on timeout, because a match returns the non-null
        // target state.
        if (reached == null) {
            throw NetworkException("Timed out waiting for tunnel state $target")
        }
    }


    /**
     * Order matters: OVERRIDE_SERVER or a guest always gets the anonymous config,
     * AuthorizedRequest gets the premium one, and AuthorizedStaticConfig reuses the stored raw
     * text with no liveness endpoint; any other auth state returns without connecting.
     */
    suspend fun connectAvgTunnel(
        accessType: LocalAccess,
        countryCode: String,
    ) {
        // Clearing first means the stored error always belongs to the current attempt.
        repo.clearLastConnectionError()
        // Сбрасываем эндпоинт прошлого соединения.
        livenessProbeEndpoint = null
        _connectionState.value = TunnelConnectionState.CONNECTING
        try {
            val authState = authFacade.getState()
            val config = when {
                accessType == LocalAccess.OVERRIDE_SERVER || authState is AuthState.Guest ->
                    getAnonymousConfig()

                authState is AuthState.AuthorizedRequest -> {
                    // An empty countryCode falls back to the saved code, and that may also be
                    // empty.
                    val code = if (countryCode.isNotEmpty()) countryCode
                    else repo.getSavedCountryCode().orEmpty()
                    getPremiumConfig(code)
                }

                authState is AuthState.AuthorizedStaticConfig ->
                    ConfigResponse(rawConfig = authState.rawConfig, livenessProbeEndpoint = null)

                else -> {
                    _connectionState.value =
                        if (tunnelManager.tunnelState.value == VpnTunnelState.UP) TunnelConnectionState.CONNECTED
                        else TunnelConnectionState.DISCONNECTED
                    return
                }
            }

            connectWithConfig(config)
        } catch (e: Exception) {
            // Only these two failures get an error code; account and network failures are rethrown
            // with the error left cleared, and every failure still ends in FAILED.
            when (e) {
                is DownloadConfigFailedException -> repo.saveLastConnectionError("download_config_failed")
                is ConfigIsNullException -> repo.saveLastConnectionError("wrong_config_format")
            }
            _connectionState.value = TunnelConnectionState.FAILED
            throw e
        }
    }

    private suspend fun connectWithConfig(response: ConfigResponse?) {
        // A null response arrives when there is no anonymous path or no session.
        if (response == null) throw DownloadConfigFailedException()

        // A null route list means selective routing is off; a DNS failure here is reported as a
        // network error, not as a config error.
        val selectiveRoutes = try {
            selectiveRoutingUseCase.getRoutes()
        } catch (e: UnknownHostException) {
            throw NetworkException("Failed to resolve routing domain", e)
        }

        // Исключаем само приложение из туннеля, если список IncludedApplications не задан.
        val patchedRaw = PACKAGE_PATTERN.matcher(response.rawConfig).let { packagePatcher ->
            val pkg = ctxUtils.context.packageName.takeIf { it.isNotBlank() }
            // An existing IncludedApplications line already limits the tunnel, so the text stays
            // unchanged; for example "ExcludedApplications = com.a" becomes "ExcludedApplications
            // = <own package>, com.a", and without that key a new line goes under the first
            // [Interface] header.
            if (pkg == null || packagePatcher.find()) {
                response.rawConfig
            } else when {
                EXCLUDE_PATTERN.matcher(response.rawConfig).find() ->
                    EXCLUDE_PATTERN.matcher(response.rawConfig).replaceAll("$1$pkg, ")
                else ->
                    INTERFACE_PATTERN.matcher(response.rawConfig)
                        .replaceFirst("$1\nExcludedApplications = $pkg")
            }
        }

        // Selective and smart routing never both apply: smart routing runs only when no selective
        // routes exist.
        val smartRoutedRaw =
            if (selectiveRoutes != null) patchedRaw
            else smartRoutingUseCase.applyToAwgConfig(patchedRaw)

        var finalRaw = smartRoutedRaw
        // A parse error becomes null instead of throwing, so an invalid config is still hashed and
        // logged before ConfigIsNullException is raised.
        var config: Config? = runCatching {
            mapper.parseConfig(smartRoutedRaw)
        }.getOrNull()

        // При выборочной маршрутизации AllowedIPs каждого пира заменяются
        // на выбранные маршруты вместе с DNS-серверами интерфейса.
        if (config != null && selectiveRoutes != null) {
            val interfaze = config.`interface`
            val dnsRoutes = interfaze.dnsServers.map { "${it.hostAddress}/${it.address.size * 8}" }
            // The set removes duplicates, such as a DNS server that is also a selected route, and
            // keeps the first order.
            val allowedIps = (selectiveRoutes + dnsRoutes).toMutableSet().toList().map { InetNetwork.parse(it) }
            // Each peer is rebuilt from its public key plus its optional endpoint, keepalive and
            // preshared key, and its own AllowedIPs are replaced by the shared list.
            val peers = config.peers.map { peer ->
                val builder = Peer.Builder()
                    .setPublicKey(peer.publicKey)
                    .addAllowedIps(allowedIps)
                peer.endpoint.ifPresent { builder.setEndpoint(it) }
                peer.persistentKeepalive.ifPresent { builder.setPersistentKeepalive(it) }
                peer.preSharedKey.ifPresent { builder.setPreSharedKey(it) }
                builder.build()
            }
            config = Config.Builder()
                .setInterface(interfaze)
                .addPeers(peers)
                .build()
            // The rewritten text replaces finalRaw so the logged hash describes the config that is
            // actually used.
            finalRaw = config.toAwgQuickString()
        }

        val cfgSha = sha8(finalRaw)
        val prev = configLogger.lastAwgCfg
        // The new hash is stored even for an invalid config, so the next attempt is compared
        // against it.
        configLogger.lastAwgCfg = cfgSha
        if (config == null) {
            configLogger.vpnLog.warn(VpnLogEvent.AWG_CONFIG, "cfg" to cfgSha, "prev" to prev, "result" to "invalid")
        } else {
            // Диагностика: хеш конфига, его endpoint(ы), число пиров.
            val endpoints = config.peers.mapNotNull { it.endpoint.orElse(null) }
            // Endpoint hosts go to the shortener, while the log itself shows only "***:port".
            configLogger.hostShortener.register(endpoints.map { it.host })
            // "first" means no earlier hash this session, "same" means an identical config, and
            // "changed" means any other case.
            val result = when {
                prev == null -> "first"
                prev == cfgSha -> "same"
                else -> "changed"
            }
            configLogger.vpnLog.info(
                VpnLogEvent.AWG_CONFIG,
                "cfg" to cfgSha,
                "prev" to prev,
                "result" to result,
                "endpoint" to endpoints.map { "***:${it.port}" },
                "peers" to config.peers.size,
            )
        }

        if (config == null)
            throw ConfigIsNullException("Config is null, cannot connect to VPN tunnel")

        // The liveness endpoint is stored only for a config that parsed, so a failed attempt
        // leaves it null.
        livenessProbeEndpoint = response.livenessProbeEndpoint

        // The regexes below run on the serialized config, not on the downloaded text.
        val rawConfig = config.toAwgQuickString()

        val peerAddress = Pattern.compile("Address\\s*=\\s*([\\d.]+)").matcher(rawConfig)
        val endpoint = Pattern.compile("Endpoint\\s*=\\s*([\\d.:]+)").matcher(rawConfig)

        val clientIpString =
            if (peerAddress.find()) peerAddress.group(1) else null
        val remoteIpString =
            if (endpoint.find()) endpoint.group(1) else null

        repo.savePeerAddress(
            PeerAddress(
                clientIp = clientIpString,
                remoteIp = remoteIpString
            )
        )

        // Checking for cancellation here keeps a cancelled attempt from bringing the tunnel up
        // after its config has been saved.
        currentCoroutineContext().ensureActive()

        // This only requests UP; probeTunnel watches for the state to be reached.
        tunnelManager.setState(VpnTunnelState.UP, VpnConfig.Awg(config))
    }

    /**
     * Unlike awaitTunnelState, a 10-second timeout here is ignored and the call returns normally.
     */
    suspend fun disconnectTunnel() {
        tunnelManager.setState(VpnTunnelState.DOWN, null)
        withTimeoutOrNull(10_000L) {
            tunnelManager.tunnelState.first { it == VpnTunnelState.DOWN }
        }
    }

    /**
     * The Nothing return type lets the caller treat this as the end of the path; the tunnel is
     * taken down before the error code is saved and thrown.
     */
    private suspend fun failLivenessProbe(cause: Throwable): Nothing {
        _connectionState.value = TunnelConnectionState.FAILED
        disconnectTunnel()
        repo.saveLastConnectionError("tunnel_status_inactive")
        throw TunnelStatusInactive("Tunnel status is inactive", cause = cause)
    }

    private suspend fun getAnonymousConfig(): ConfigResponse? {
        val availableVpnList = remoteConfig.getVpnList()
        // An empty server list counts as a download failure, not as a missing config.
        if (availableVpnList.isEmpty()) throw  DownloadConfigFailedException()

        val selectedIndex = repo.getSelectedProxyTypeIndex()
        // A missing anonymous path returns null, which connectWithConfig turns into
        // DownloadConfigFailedException.
        val anonymousPath = availableVpnList[selectedIndex].anonymousPath ?: return null
        val parsedPath = anonymousPath.splitPathAndQueryParams()
        // A failed request throws inside onFailure, so getOrNull returns only a successful
        // response.
        return configRepository.getVpnConfig(parsedPath.first, parsedPath.second).onFailure {
            throw DownloadConfigFailedException()
        }.getOrNull()
    }

    private suspend fun getPremiumConfig(countryIsoCode: String): ConfigResponse? {

        // Without a session this returns null, which later becomes a download failure.
        val session = authFacade.getSession() ?: return null

        val publicRequestId = session.publicRequestId

        val availableVpnList = remoteConfig.getVpnList()
        if (availableVpnList.isEmpty()) throw  DownloadConfigFailedException()
        val selectedIndex = repo.getSelectedProxyTypeIndex()

        val parsedPath = availableVpnList[selectedIndex].relativePath.splitPathAndQueryParams()
        val relativePath = parsedPath.first
        val queryParams = parsedPath.second.toMutableMap()
        // public_request_id is always sent; iso_country_code is sent only when non-empty.
        queryParams["public_request_id"] = publicRequestId
        if (countryIsoCode.isNotEmpty()) {
            queryParams["iso_country_code"] = countryIsoCode
        }

        // The account is checked before the config is downloaded; an API error becomes
        // AccountException, and any other error becomes NetworkException without a cause.
        val accountResult = accountRepository.getAccountResult(lastOnline = true)
        accountResult.exceptionOrNull()?.let { error ->
            if (error is ApiException) throw AccountException(error)
            else throw NetworkException()
        }
        val accountInfo = accountResult.getOrThrow()
        // Deleted status is decided by the policy from the status name and is reported as
        // RequestDeleted; BLOCKED gives AccountException with no API error.
        val deleted = deletedRequestPolicy.isDeletedStatus(accountInfo.status.name)
        if (deleted) throw AccountException(ApiException.RequestDeleted())
        if (accountInfo.status == Status.BLOCKED) throw AccountException(null)

        val result = configRepository.getVpnConfig(relativePath, queryParams)

        // An API error from the config request is reported as an account problem, and any other
        // error as a download failure.
        result.exceptionOrNull()?.let { error ->
            when (error) {
                is ApiException -> {
                    throw AccountException(error)
                }

                else -> throw DownloadConfigFailedException()
            }
        }

        return result.getOrNull()
    }
    /**
     * Liveness: ждём UP, затем одна проба по livenessProbeEndpoint.
     * При провале любой стадии туннель гасится.
     */
    suspend fun probeTunnel() {
        // If UP is not reached within 10 seconds the tunnel is torn down and FAILED is set, but no
        // error code is saved.
        try {
            awaitTunnelState(VpnTunnelState.UP)
        } catch (e: NetworkException) {
            _connectionState.value = TunnelConnectionState.FAILED
            disconnectTunnel()
            throw e
        }

        val endpoint = livenessProbeEndpoint
        if (endpoint == null) {
            // Эндпоинта для пробы нет — доверяем UP.
            _connectionState.value = TunnelConnectionState.CONNECTED
            return
        }

        // Only one probe is made, and any failure tears the tunnel down through failLivenessProbe.
        val result = livenessRepository.probe(endpoint)
        val failure = result.exceptionOrNull()
        if (failure != null) {
            failLivenessProbe(failure)
        }
        _connectionState.value = TunnelConnectionState.CONNECTED
    }

    fun startService() {
        val context = ctxUtils.context
        val intent = Intent(context, ConnectionService::class.java)

        // From Android 8.0 on, a service started from the background must be started as a
        // foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    companion object {
        /**
         * The patterns are case-insensitive and multiline, so ^ and $ match at each line of the
         * config text.
         */
        private val PACKAGE_PATTERN =
            Pattern.compile("(?im)^\\s*IncludedApplications\\s*=")
        private val EXCLUDE_PATTERN =
            Pattern.compile("(?im)^(\\s*ExcludedApplications\\s*=\\s*)")
        /**
         * Group 1 keeps the whole [Interface] header line, so the replacement adds the new key on
         * the line right after it.
         */
        private val INTERFACE_PATTERN =
            Pattern.compile("(?im)^(\\s*\\[Interface\\]\\s*)$")
    }
}
