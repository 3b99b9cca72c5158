/*
 * Builds a NetworkVerifierHttpRequest from its config, substituting {{DEVICE_ID}} in the URL and
 * in the header values. The device ID is read from the config source's data store only when some
 * placeholder needs it. resolve then rejects any placeholder that is left over.
 */
package vpn.network.verifier

import io.ktor.http.HttpMethod

import online.calsarex.client.android.core.remoteconfig.AwgNetworkVerifierConfigSource

import vpn.network.verifier.config.NetworkVerifierHttpMethod
import vpn.network.verifier.config.NetworkVerifierHttpRequestConfig

class NetworkVerifierHttpRequestMapper(
    val configSource: AwgNetworkVerifierConfigSource,
) {
    suspend fun map(config: NetworkVerifierHttpRequestConfig): NetworkVerifierHttpRequest {
        val requiresDeviceId = config.url.contains("{{DEVICE_ID}}") ||
            config.headers.values.any { it.contains("{{DEVICE_ID}}") }
        val deviceId = if (requiresDeviceId) {
            configSource.dataStore.getDeviceId()
        } else {
            null
        }
        // Throws IllegalArgumentException when a placeholder is present but the ID is null or
        // blank.
        if (requiresDeviceId) {
            require(!deviceId.isNullOrBlank()) { "Device ID is unavailable" }
        }

        val url = resolve(config.url, deviceId)
        return when (config.method) {
            // The URL is trimmed after substitution, but header values are not.
            NetworkVerifierHttpMethod.GET -> NetworkVerifierHttpRequest(
                url = url.trim(),
                method = HttpMethod.Get,
                headers = config.headers.mapValues { (_, value) -> resolve(value, deviceId) },
                timeoutMs = config.timeoutMs,
                acceptAnyStatus = config.acceptAnyStatus,
            )
        }
    }

    companion object {
        /**
         * Example: "/check/{{DEVICE_ID}}" with ID "abc" gives "/check/abc". With a null ID, or
         * with any other {{...}} token, it throws IllegalArgumentException.
         */
        @JvmStatic
        fun resolve(value: String, deviceId: String?): String {
            val resolved = if (deviceId != null) value.replace("{{DEVICE_ID}}", deviceId) else value
            require(!resolved.contains("{{") && !resolved.contains("}}")) { "Unresolved placeholder" }
            return resolved
        }
    }
}
