/*
 * Turns a Ktor HTTP response into a ConfigResponse or a typed exception. Non-2xx responses go to
 * mapErrorCodeResponse, which always throws, and any other unexpected failure is logged with the
 * request URL and body, then rethrown as MappingException.
 */
package awg.network

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.isSuccess
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlin.coroutines.cancellation.CancellationException
import vpn.core.FirebaseLogger

class Mapper(
    val decoder: Json,
) {
    suspend fun mapConfigResponse(response: HttpResponse): ConfigResponse {
        return try {
            // mapErrorCodeResponse returns Nothing, so the lines below run only for 2xx statuses.
            if (!response.status.isSuccess()) {
                mapErrorCodeResponse(response)
            }
            val configFile = response.bodyAsText()
            // A missing, empty or whitespace-only header yields a null probe URL, while " x "
            // becomes "x".
            val probeUrl = response.headers["X-Tunnel-Probe-Url"]?.trim()?.takeIf { it.isNotEmpty() }
            ConfigResponse(configFile, probeUrl)
        } catch (e: ApiException) {
            throw e
        } catch (e: MappingException) {
            throw e
        } catch (e: NetworkCodeException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText())
            throw MappingException(e.message)
        }
    }

    /**
     * Reads a response whose body is one JSON object of type T, with no envelope, and gives it as
     * R, whose fields carry the same names; a non-2xx status goes to mapErrorCodeResponse.
     */
    suspend inline fun <reified T, reified R> HttpResponse.mapSingle(): R {
        if (!status.isSuccess()) {
            mapErrorCodeResponse(this)
        }
        return decoder.decodeFromJsonElement<R>(decoder.encodeToJsonElement(decoder.decodeFromString<T>(bodyAsText())))
    }

    suspend fun mapErrorCodeResponse(response: HttpResponse): Nothing {
        val text = response.bodyAsText()
        // Only 400 to 499 is parsed as an API error, and every other non-success status, 3xx and
        // 5xx included, is logged and becomes NetworkCodeException.
        throw when (response.status.value) {
            in 400..499 -> {
                try {
                    val body = decoder.decodeFromString<ResponseBody>(text)
                    ApiException.parse(body.error?.reason).apply {
                        // AppUpdateRequired carries the update link decoded from the data section,
                        // and other kinds carry the error's localized message.
                        payload =
                            if (this is ApiException.AppUpdateRequired) decoder.decodeFromString<DataUpdate>(body.data.toString())
                                .updateLink else body.error?.localizedMessage
                    }
                } catch (e: Exception) {
                    // Any decode failure, such as a non-JSON body, falls back to Unknown with the
                    // raw body as payload.
                    ApiException.Unknown().apply { payload = text }
                }
            }

            else -> {
                FirebaseLogger.log(
                    Exception("code ${response.status.value}"),
                    mapOf("url" to response.request.url.toString()),
                    text
                )
                NetworkCodeException(response.status.value, text)
            }
        }
    }
}
