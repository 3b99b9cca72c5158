/*
 * The paywall config from remote config: title, feature placement, tariff groups and the store
 * products shown in them. Titles are maps from language code to text.
 */
package awg.feature.payment.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaywallConfigDTO(
    @SerialName("localized_title") val localizedTitle: Map<String, String> = emptyMap(),
    @SerialName("features_position") val featuresPosition: String? = null,
    @SerialName("groups") val groups: List<PaywallGroupDTO> = emptyList(),
    @SerialName("products") val products: List<PaywallProductDTO> = emptyList(),
)

@Serializable
data class PaywallGroupDTO(
    @SerialName("group_id") val groupId: String,
    @SerialName("localized_title") val localizedTitle: Map<String, String> = emptyMap(),
    @SerialName("is_visible") val isVisible: Boolean = true,
    @SerialName("features") val features: List<PaywallFeatureDTO> = emptyList(),
)

@Serializable
data class PaywallFeatureDTO(
    @SerialName("localized_title") val localizedTitle: Map<String, String> = emptyMap(),
)

@Serializable
data class PaywallProductDTO(
    @SerialName("product_id") val productId: String,
    @SerialName("group_id") val groupId: String,
    @SerialName("is_default") val isDefault: Boolean = false,
    @SerialName("localized_title") val localizedTitle: Map<String, String> = emptyMap(),
)
