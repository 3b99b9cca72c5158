/*
 * Serializable holder for the config's prefixes, which stays empty when the field is absent.
 */
package awg.feature.smartrouting.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SmartRoutingConfigResponseModel(
    val prefixes: List<String> = emptyList(),
)
