/*
 * Prices of one store product: the formatted full price and the price per month.
 */
package awg.feature.payment.domain.model

data class TariffModel(
    val productId: String,
    val price: String,
    val formattedPricePerMonth: String,
    val pricePerMonth: Double,
)
