/*
 * The network verifier's settings from remote config: the steps to run.
 */
package vpn.network.verifier.config

import kotlinx.serialization.Serializable

@Serializable
data class NetworkVerifierConfig(
    val steps: List<NetworkVerifierStep> = emptyList(),
)
