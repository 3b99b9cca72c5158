/*
 * Backend calls of the change-server feature: whether a server change is offered for the key, key
 * type and country, and the change itself. Each call returns the raw HttpResponse.
 */
package awg.feature.changeserver.data

import awg.feature.changeserver.data.model.ChangeServerRequest
import awg.network.Endpoint
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ChangeServerApi(
    val endpoint: Endpoint,
    val httpClient: HttpClient,
) {
    suspend fun checkChangeServer(requestId: String, keyType: String, country: String): HttpResponse = httpClient.get(
        urlString = "${endpoint.baseUrlRepository.getBaseUrl()}/client-api/v1/check-change-server",
    ) {
        parameter("public_request_id", requestId)
        parameter("key_type", keyType)
        parameter("iso_country_code", country)
    }

    suspend fun changeServer(requestId: String, keyType: String, country: String): HttpResponse = httpClient.post(
        urlString = "${endpoint.baseUrlRepository.getBaseUrl()}/client-api/v1/change-server",
    ) {
        contentType(ContentType.Application.Json)
        setBody(ChangeServerRequest(requestId, keyType, country))
    }
}
