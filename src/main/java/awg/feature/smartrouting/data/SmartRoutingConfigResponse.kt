/*
 * The smart-routing config file as the mirrors serve it: {"prefixes": [...]}, with no envelope.
 */
package awg.feature.smartrouting.data

import kotlinx.serialization.Serializable

@Serializable
data class SmartRoutingConfigResponse(
    val prefixes: List<String> = emptyList(),
)
