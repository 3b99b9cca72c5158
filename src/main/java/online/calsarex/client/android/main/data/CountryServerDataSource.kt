/*
 * Fetches the country list through MainApi and turns the HTTP response into a Result of
 * GetCountryListResponse. A failing call and every decoding failure end as a failed Result; only
 * unexpected exceptions are logged, then rewrapped as MappingException.
 */
package online.calsarex.client.android.main.data

import awg.network.ApiException
import awg.network.Mapper
import awg.network.MappingException
import awg.network.NetworkCodeException
import awg.network.ResponseBody
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import online.calsarex.client.android.main.MainApi
import online.calsarex.client.android.main.data.model.GetCountryListResponse
import vpn.core.FirebaseLogger
import kotlin.coroutines.cancellation.CancellationException

class CountryServerDataSource(
    private val api: MainApi,
    private val apiMapper: Mapper
) {
    suspend fun getCountryList(): Result<GetCountryListResponse> {
        return runCatching { api.getCountryList() as HttpResponse }
            .mapCatching { response ->
                try {
                    // Non-2xx statuses go to the mapper first; its return value is ignored, so
                    // decoding stops here only if it throws.
                    if (response.status.value !in 200..299) {
                        apiMapper.mapErrorCodeResponse(response)
                    }
                    val body = response.body<ResponseBody>()
                    // The envelope's data field is turned back into text and decoded again with
                    // the mapper's decoder into the typed response.
                    apiMapper.decoder.decodeFromString(
                        GetCountryListResponse.Companion.serializer(),
                        body.data.toString()
                    )
                } catch (e: ApiException) {
                    // Already-typed failures are rethrown unchanged, so the generic handler below
                    // neither logs nor rewraps them.
                    throw e
                } catch (e: MappingException) {
                    throw e
                } catch (e: NetworkCodeException) {
                    throw e
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Unexpected failures are reported with the request URL and raw body
                    FirebaseLogger.log(
                        e,
                        mapOf("url" to response.request.url.toString()),
                        response.bodyAsText(Charsets.UTF_8)
                    )
                    throw MappingException(e.message)
                }
            }
    }
}
