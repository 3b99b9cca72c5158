/*
 * One verifier step: its kind, the group whose reachability it tells, and the request it makes.
 */
package vpn.network.verifier.config

import kotlinx.serialization.Serializable

@Serializable
data class NetworkVerifierStep(
    val type: NetworkVerifierStepType = NetworkVerifierStepType.HTTP_REQUEST,
    val group: NetworkVerifierGroup,
    val payload: NetworkVerifierHttpRequestConfig,
)
