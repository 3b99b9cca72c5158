/*
 * Backend call of the key rebind flow: binds the stored key (public request id) to this device.
 * The device id travels in the client's default X-Device-Id header.
 */
package online.calsarex.client.android.keyrebind.data

import awg.network.Endpoint
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RebindKeyRequest(@SerialName("public_request_id") val publicRequestId: String)

class Api(
    val endpoint: Endpoint,
    val httpClient: HttpClient,
) {
    suspend fun rebindKey(requestId: String): HttpResponse = httpClient.post(
        urlString = "${endpoint.baseUrlRepository.getBaseUrl()}/client-api/v1/rebind-key",
    ) {
        contentType(ContentType.Application.Json)
        setBody(RebindKeyRequest(requestId))
    }
}
