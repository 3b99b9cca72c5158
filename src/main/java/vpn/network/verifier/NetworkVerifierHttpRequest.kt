/*
 * A verifier HTTP check ready to send: placeholders resolved, the Ktor method chosen.
 */
package vpn.network.verifier

import io.ktor.http.HttpMethod

data class NetworkVerifierHttpRequest(
    val url: String,
    val method: HttpMethod,
    val headers: Map<String, String>,
    val timeoutMs: Long,
    val acceptAnyStatus: Boolean,
)
