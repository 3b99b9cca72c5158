/*
 * Sends support HTTP requests through the shared HttpClient: a JSON app report posted under the
 * endpoint's base URL, and three plain GETs of URLs the caller supplies. Each call returns the raw
 * HttpResponse.
 */
package online.calsarex.client.android.support.data

import awg.network.Endpoint
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SupportApi(
    val endpoint: Endpoint,
    val httpClient: HttpClient,
) {
    /**
     * The base URL is fetched on every call, so a changed base URL applies to the next report.
     */
    suspend fun appReport(body: AppReportRequestModel): HttpResponse = httpClient.post(
        urlString = "${endpoint.baseUrlRepository.getBaseUrl()}/client-api/v1/app-report",
    ) {
        contentType(ContentType.Application.Json)
        setBody(body)
    }

    suspend fun getGoogleConfig(serverUrl: String): HttpResponse = httpClient.get(serverUrl)

    suspend fun getYandexConfig(serverUrl: String): HttpResponse = httpClient.get(serverUrl)

    suspend fun getGithubConfig(serverUrl: String): HttpResponse = httpClient.get(serverUrl)
}
