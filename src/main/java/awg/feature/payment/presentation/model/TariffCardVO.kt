/*
 * One tariff card of the paywall: the store product it buys and the texts the card shows.
 */
package awg.feature.payment.presentation.model

data class TariffCardVO(
    @JvmField val productId: String,
    val isDefault: Boolean,
    val name: String,
    val price: String,
    val pricePerMonth: String,
    val discount: String,
)
