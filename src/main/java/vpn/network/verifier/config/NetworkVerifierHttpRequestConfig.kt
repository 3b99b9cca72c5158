/*
 * One HTTP check of the network verifier as remote config gives it: the URL and headers (which may
 * hold {{DEVICE_ID}}), the method, how long to wait and whether any answer counts as reachable.
 */
package vpn.network.verifier.config

import kotlinx.serialization.Serializable

@Serializable
data class NetworkVerifierHttpRequestConfig(
    val url: String,
    val method: NetworkVerifierHttpMethod = NetworkVerifierHttpMethod.GET,
    val headers: Map<String, String> = emptyMap(),
    val timeoutMs: Long,
    val acceptAnyStatus: Boolean = false,
)
