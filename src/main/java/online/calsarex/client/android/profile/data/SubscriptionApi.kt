/*
 * Posts a JSON SetFreeStatusRequest to the set-free-status path under the base URL read at call
 * time, and returns the raw HttpResponse without checking its status, leaving that to callers.
 */
package online.calsarex.client.android.profile.data

import awg.network.Endpoint
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import online.calsarex.client.android.profile.data.model.SetFreeStatusRequest

class SubscriptionApi(
    private val endpoint: Endpoint,
    private val httpClient: HttpClient
) {

    suspend fun setFreeStatus(body: SetFreeStatusRequest): HttpResponse =
        httpClient.post {
            // The base URL is resolved on each request.
            url(endpoint.baseUrlRepository.getBaseUrl() + "/client-api/v1/set-free-status")
            contentType(ContentType.Application.Json)
            setBody(body)
        }
}
