/*
 * The tunnel liveness probe: a GET of the probe URL the config response named, sent through the
 * tunnel once it is UP.
 */
package online.calsarex.client.android.main.data

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse

class LivenessApi(private val httpClient: HttpClient) {
    suspend fun get(token: String): HttpResponse = httpClient.get(token)
}
