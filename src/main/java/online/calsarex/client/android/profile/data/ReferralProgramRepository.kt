/*
 * Turns the invite-link call into a Result: runCatching builds the request from the public key and
 * sends it, then mapCatching checks the status, takes the data field of the ResponseBody envelope
 * and decodes it as GetInviteLinkResponse, so any failure surfaces as a failed Result.
 */
package online.calsarex.client.android.profile.data

import awg.network.ApiException
import awg.network.Mapper
import awg.network.MappingException
import awg.network.NetworkCodeException
import awg.network.ResponseBody
import io.ktor.client.call.body
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import kotlinx.serialization.decodeFromString
import online.calsarex.client.android.profile.data.model.GetInviteLinkRequest
import online.calsarex.client.android.profile.data.model.GetInviteLinkResponse
import vpn.core.FirebaseLogger
import kotlin.coroutines.cancellation.CancellationException

class ReferralProgramRepository(
    private val referralProgramApi: ReferralProgramApi,
    private val apiMapper: Mapper
) {

    suspend fun getInviteLink(
        amneziawgPublicKey: String
    ): Result<GetInviteLinkResponse> = runCatching {
        val body = GetInviteLinkRequest(
            amneziawgPublicKey = amneziawgPublicKey
        )
        referralProgramApi.getInviteLink(body)
    }.mapCatching { response ->
        try {
            if (response.status.value !in 200..299) {
                // If this returns instead of throwing, the decoding below still runs on the error
                // body.
                apiMapper.mapErrorCodeResponse(response)
            }
            val data = response.call.body<ResponseBody>().data
            apiMapper.decoder.decodeFromString<GetInviteLinkResponse>(data.toString())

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
                mapOf(
                    "url" to response.request.url.toString()
                ),
                response.bodyAsText(Charsets.UTF_8)
            )
            throw MappingException(
                message = e.message
            )
        }
    }

}
