/*
 * Submits a promocode to set free status and returns a Result holding the account mapped from the
 * reply. Request errors and any exception thrown while checking, decoding or mapping the response
 * all become a failed Result instead of propagating.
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
import online.calsarex.client.android.main.data.AccountMapper
import online.calsarex.client.android.profile.data.model.SetFreeStatusRequest
import online.calsarex.client.android.profile.data.model.SetFreeStatusResponse
import vpn.core.FirebaseLogger
import kotlin.coroutines.cancellation.CancellationException

class SubscriptionRepository(
    private val subscriptionApi: SubscriptionApi,
    private val apiMapper: Mapper,
    private val accountMapper: AccountMapper
) {
    suspend fun setFreeStatus(promocode: String) = runCatching {
        subscriptionApi.setFreeStatus(SetFreeStatusRequest(promocode))
    }.mapCatching { response ->
        val freeStatusResponse = try {
            // Responses outside 200..299 are passed to the mapper's error-code handling before any
            // decoding is tried.
            if (response.status.value !in 200..299) {
                apiMapper.mapErrorCodeResponse(response)
            }
            val body = response.body<ResponseBody>()
            // The envelope's data field is turned back into text, then decoded as
            // SetFreeStatusResponse.
            apiMapper.decoder.decodeFromString(SetFreeStatusResponse.serializer(), body.data.toString())
        } catch (e: ApiException) {
            throw e
        } catch (e: MappingException) {
            throw e
        } catch (e: NetworkCodeException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Report the unparseable response together with its raw body
            FirebaseLogger.log(
                e,
                mapOf("url" to response.request.url.toString()),
                response.bodyAsText(Charsets.UTF_8)
            )
            // Any other decoding error reaches callers as a plain MappingException.
            throw MappingException()
        }
        // Only the decoded request field is passed to the account mapper.
        AccountMapper.map(freeStatusResponse.request)
    }
}
