/*
 * Asks the backend to rotate the user's VPN server, checks whether rotation is offered, and clears
 * the saved server address while keeping the client IP. Both network calls share getQueryParams,
 * which builds the key type from the remote connection list and the saved proxy index, and the
 * country from the data store. Responses pass through decodeResponse, which rejects non-2xx
 * statuses and decodes the body's data field. changeServer wraps every outcome in a Result and
 * logs one telemetry event per sent request; isChangeServerAvailable turns every failure into
 * false.
 */
package online.calsarex.client.android.changeserver.domain

import awg.feature.changeserver.data.ChangeServerApi
import awg.feature.changeserver.data.model.ChangeServerDTO
import awg.feature.changeserver.data.model.CheckChangeServerDTO
import awg.network.ApiException
import awg.network.Mapper
import awg.network.MappingException
import awg.network.NetworkCodeException
import awg.network.ResponseBody
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.PeerAddress
import awg.share.remoteconfig.ConnectionsConfigMapper
import awg.share.remoteconfig.RemoteConfigRepository
import awg.share.remoteconfig.models.ConnectionConfigDTO

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer

import online.calsarex.client.android.core.auth.AuthFacadeImpl

import vpn.core.FirebaseLogger
import vpn.log.VpnLog
import vpn.log.VpnLogEvent
import vpn.util.splitPathAndQueryParams
import kotlin.coroutines.cancellation.CancellationException

class ChangeServerUseCaseImpl(
    private val api: ChangeServerApi,
    private val repo: DataStoreRepository,
    private val authFacade: AuthFacadeImpl,
    private val config: RemoteConfigRepository,
    private val apiMapper: Mapper,
    private val configMapper: ConnectionsConfigMapper,
    private val vpnLog: VpnLog,
) {
    suspend fun changeServer(): Result<ChangeServerDTO> = withContext(Dispatchers.IO) {
        val params = runCatching { getQueryParams() }.getOrElse {
            return@withContext Result.failure(it)
        }
        val session = authFacade.getSession()
        // Without a session the call fails before any request, so no telemetry event is logged.
        if (session == null) {
            return@withContext Result.failure(Exception("missing auth session"))
        }

        val requestId = session.publicRequestId
        // Network errors and every exception from decodeResponse, including MappingException, end
        // up as a failed Result here instead of propagating.
        val result = runCatching {
            val response =
                api.changeServer(requestId, params.keyType, params.country)
            return@runCatching decodeResponse<ChangeServerDTO>(apiMapper, response)
        }

        // Telemetry — one log per change request that was sent.
        val fact = result.fold(
            onSuccess = { dto ->
                if (dto.isSuccess) "ok" to null else "fail" to "declined"
            },
            onFailure = { e -> "fail" to e.toString() },
        )
        // An empty country is logged as null; a decoded reply whose isSuccess is false counts as
        // "fail" with err "declined", while an exception supplies its toString as err.
        vpnLog.info(
            VpnLogEvent.USR_SERVER_CHANGED,
            "kind" to "rotate",
            "key_type" to params.keyType,
            "country" to params.country.takeIf { it.isNotEmpty() },
            "result" to fact.first,
            "err" to fact.second,
        )
        result
    }

    /**
     * Only the client IP is kept and the server part is nulled; nothing is written when no address
     * is stored.
     */
    suspend fun clearServerIp() {
        repo.getPeerAddress()?.let {
            repo.savePeerAddress(PeerAddress(it.clientIP, null))
        }
    }

    private suspend fun getQueryParams(): Params {
        val selectedProxyTypeIndex = repo.getSelectedProxyTypeIndex()
        val currentConfigAsString = config.remoteConfig.getString("vpn_connections_android")
        // The selected proxy index picks one entry from the JSON list; key_type comes from that
        // entry's relativePath query parameters, or "" when the parameter is absent.
        val keyType = configMapper.json
            .decodeFromString(
                ListSerializer(ConnectionConfigDTO.serializer()),
                currentConfigAsString,
            )[selectedProxyTypeIndex]
            .let(ConnectionConfigDTO::relativePath)
            .splitPathAndQueryParams().second["key_type"] ?: ""
        val country = repo.getSavedCountryCode() ?: ""
        return Params(keyType, country)
    }

    /**
     * Uses the stored request id rather than the session, so it can run without a session; a
     * missing id, a failed call or an undecodable body all yield false.
     */
    suspend fun isChangeServerAvailable(): Boolean {
        val params = runCatching { getQueryParams() }.getOrElse {
            return false
        }
        val requestId =
            authFacade.dataStoreRepository.getRequestId()
                ?: return false
        val response =
            runCatching {
                api.checkChangeServer(requestId, params.keyType, params.country)
            }.getOrElse {
                return false
            }
        return runCatching {
            val body = decodeResponse<CheckChangeServerDTO>(apiMapper, response)
            body.isAvailable
        }.getOrElse {
            false
        }
    }

    /**
     * Maps non-2xx responses to errors and decodes the `data` part of a [ResponseBody] as [T].
     * Unexpected failures are reported with the request url and the raw body, then rethrown
     * as [MappingException].
     */
    private suspend inline fun <reified T> decodeResponse(mapper: Mapper, response: HttpResponse): T {
        try {
            val status = response.status.value
            // Only 200 to 299 skip the mapper; for example 204 passes, while 199 or 404 go through
            // mapErrorCodeResponse.
            if (status < 200 || status >= 300) {
                mapper.mapErrorCodeResponse(response)
            }
            val body = response.body<ResponseBody>()
            // The data field is turned back into a string and decoded with the reified T
            // serializer, so the wrapper and the payload are parsed separately.
            return mapper.decoder.decodeFromString(serializer<T>(), body.data.toString())
        } catch (e: ApiException) {
            throw e
        } catch (e: MappingException) {
            throw e
        } catch (e: NetworkCodeException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseLogger.log(
                e,
                mapOf("url" to response.request.url.toString()),
                response.bodyAsText(),
            )
            throw MappingException()
        }
    }

    data class Params(
        val keyType: String,
        val country: String,
    )
}
