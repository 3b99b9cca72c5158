/*
 * The paywall's tariff block: its title, where the feature list sits, and the tariff groups.
 */
package awg.feature.payment.presentation.model

data class TariffBlockVO(
    val title: String,
    val featuresPosition: FeaturesPosition,
    val groupList: List<TariffGroupVO>,
)
