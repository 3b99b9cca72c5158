/*
 * Fetches a VLESS key config over HTTP and turns the reply into a VlessKeyResult.
 * downloadVlessConfig builds the URL from baseUrl, the given path and the query params, then hands
 * the response to mapResponse, which picks a result by status code. Because mapResponse runs
 * inside the try, both network and JSON parsing errors are logged and become a Failure.
 */
package online.calsarex.client.android.vlesskey.data

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.path
import io.ktor.http.takeFrom

import java.util.concurrent.CancellationException

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import online.calsarex.client.android.vlesskey.data.model.VlessKeyResponse
import online.calsarex.client.android.vlesskey.domain.VlessKeyResult

import vpn.core.FirebaseLogger
import vpn.core.tunnel.SplitTunnelConfig
import vpn.core.tunnel.VpnConfig

class VlessKeyApi(
    val baseUrl: String,
    val httpClient: HttpClient,
    val json: Json,
) {

    suspend fun downloadVlessConfig(
        path: String,
        queryParams: Map<String, String>
    ): VlessKeyResult = try {
        httpClient.get {
            url {
                takeFrom(baseUrl)
                path(path)

                queryParams.forEach { (k, v) ->
                    parameters.append(k, v)
                }
            }
        }.mapResponse()
    } catch (ce: CancellationException) {
        // Cancellation is rethrown so the generic catch below does not swallow it and report it as
        // a network failure.
        throw ce
    } catch (e: Exception) {
        FirebaseLogger.log(
            e,
            queryParams,
            "download vless config $baseUrl/$path"
        )
        VlessKeyResult.Failure("network request fail")
    }

    suspend fun HttpResponse.mapResponse(): VlessKeyResult {
        val textBody = bodyAsText()
        // The when takes the first matching branch, so the NotFound branch must stay above
        // 400..499. For example, 404 gives SubscriptionExpired, 403 gives InvalidRequest, and 500
        // gives Failure.
        return when (status.value) {
            in 200..299 -> {
                val body = json.decodeFromString<VlessKeyResponse>(textBody)
                // Whatever its JSON shape, xrayConfig is turned to text with toString. The
                // resulting config starts with split tunneling disabled and no bypass config.
                val xrayConfig = body.data?.xrayConfig?.toString()
                if (xrayConfig != null) {
                    VlessKeyResult.Success(
                        VpnConfig.Vless(
                            configJson = xrayConfig,
                            splitTunnelConfig = SplitTunnelConfig.Disabled,
                            includedRoutes = null,
                        )
                    )
                } else {
                    VlessKeyResult.Failure("missing xray_config")
                }
            }

            HttpStatusCode.NotFound.value -> VlessKeyResult.SubscriptionExpired

            in 400..499 -> {
                val body = json.decodeFromString<VlessKeyResponse>(textBody)
                // The code falls back to "error" when the body carries no error object.
                VlessKeyResult.InvalidRequest(body.error?.code ?: "error", body.error?.localizedMessage)
            }

            else -> {
                VlessKeyResult.Failure("unexpected error code ${status.value}")
            }
        }
    }
}
