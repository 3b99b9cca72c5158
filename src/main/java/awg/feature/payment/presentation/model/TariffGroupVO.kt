/*
 * One tariff group of the paywall: its switcher title, visibility, feature lines and cards.
 */
package awg.feature.payment.presentation.model

data class TariffGroupVO(
    val title: String,
    val isVisible: Boolean,
    val featureList: List<String>,
    val tariffCardList: List<TariffCardVO>,
)
