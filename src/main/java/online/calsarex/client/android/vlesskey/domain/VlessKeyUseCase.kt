/*
 * Builds a VLESS tunnel config in three stages: pick a segment from the remote VPN list by the
 * stored index, download that segment's config with an anonymous or session-bound path, then
 * attach selective routes or apply smart routing. execute drives the flow and calls
 * downloadConfig, which calls selectedSegment. Each stage reports a missing input as a Failure
 * with a message instead of throwing.
 */
package online.calsarex.client.android.vlesskey.domain

import awg.feature.smartrouting.domain.SmartRoutingUseCase
import awg.share.data_store.DataStoreRepository

import java.net.UnknownHostException

import kotlin.ranges.coerceIn

import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.managerouting.domain.SelectiveRoutingUseCase
import online.calsarex.client.android.uikit.view.Segment
import online.calsarex.client.android.vlesskey.data.VlessKeyApi

import vpn.core.tunnel.VpnConfig
import vpn.util.splitPathAndQueryParams

class VlessKeyUseCase(
    private val api: VlessKeyApi,
    private val authFacade: AuthFacadeImpl,
    private val remoteConfig: RemoteConfigRepository,
    private val dataStore: DataStoreRepository,
    private val smartRoutingUseCase: SmartRoutingUseCase,
    private val selectiveRoutingUseCase: SelectiveRoutingUseCase
) {

    suspend fun execute(): VlessKeyResult {
        // Any non-success result from the download is returned unchanged, so the caller sees the
        // original failure message.
        val resolvedConfig = when (val result = downloadConfig()) {
            is VlessKeyResult.Success -> result.config
            else -> return result
        }
        // Only a failed DNS lookup becomes a Failure here; any other exception from getRoutes
        // reaches the caller.
        val routes = try {
            selectiveRoutingUseCase.getRoutes()
        } catch (e: UnknownHostException) {
            return VlessKeyResult.Failure("Failed to resolve routing domain")
        }
        // Smart routing is only applied when no selective routes are configured
        val xrayConfig = if (routes == null) {
            smartRoutingUseCase.applyToXrayConfig(resolvedConfig.configJson)
        } else {
            resolvedConfig.configJson
        }

        // The split-tunnel flag comes from the downloaded config, and routes stays null when smart
        // routing was used.
        return VlessKeyResult.Success(VpnConfig.Vless(xrayConfig, resolvedConfig.splitTunnelConfig, routes))
    }

    suspend fun downloadConfig(): VlessKeyResult {
        val segment = selectedSegment() ?: return VlessKeyResult.Failure("vless segment is not configured")
        val session = authFacade.getSession()
        val publicRequestId = session?.publicRequestId
        // A missing session and a session without publicRequestId both take the anonymous path.
        return if (publicRequestId == null) {
            val anonymousPath = segment.anonymousRelativePathVless ?: return VlessKeyResult.Failure("vless anonymous_relative_path_vless is missing")
            val (path, query) = anonymousPath.splitPathAndQueryParams()
            api.downloadVlessConfig(path = path, queryParams = query)
        } else {
            val relativePath = segment.relativePathVless ?: return VlessKeyResult.Failure("vless relative_path_vless is missing")
            val (path, query) = relativePath.splitPathAndQueryParams()
            // The parsed query is copied into a mutable map so public_request_id can be added; an
            // existing key of that name is replaced by put.
            val queryParams = query.toMutableMap().apply {
                put("public_request_id", publicRequestId)
            }
            api.downloadVlessConfig(path = path, queryParams = queryParams)
        }
    }

    suspend fun selectedSegment(): Segment? {
        val vpnList = remoteConfig.getVpnList()
        // Returning early here also keeps coerceIn below from receiving the empty range 0..-1,
        // which would throw.
        if (vpnList.isEmpty()) return null
        // A stale stored index is clamped rather than rejected: with three segments, index 5
        // selects 2 and -1 selects 0.
        val selectedIndex = dataStore.getSelectedProxyTypeIndex().toInt().coerceIn(0, vpnList.lastIndex)
        return vpnList[selectedIndex]
    }
}
