/*
 * Maps payment data: decodes the paywall config text and works out monthly prices from Play
 * product details (ISO 8601 billing periods such as P1M, P3M, P1Y).
 */
package awg.feature.payment.domain

import awg.feature.payment.data.model.PaywallConfigDTO
import awg.share.LanguageStore
import com.android.billingclient.api.ProductDetails
import kotlinx.serialization.json.Json

class Mapper(
    val json: Json,
    val languageStore: LanguageStore,
) {
    fun mapPaywallConfig(raw: String): PaywallConfigDTO = json.decodeFromString(PaywallConfigDTO.serializer(), raw)

    /** "P1Y" gives 12, "P3M" gives 3, "P1Y6M" gives 18; a period without years or months gives 0. */
    fun parseSubscriptionPeriodToMonth(period: String): Int {
        val years = Regex("(\\d+)Y").find(period)?.groupValues?.get(1)?.toInt() ?: 0
        val months = Regex("(\\d+)M").find(period)?.groupValues?.get(1)?.toInt() ?: 0
        return years * 12 + months
    }

    /** Price per month of the first pricing phase of the first offer, 0.0 when there is none. */
    fun getPricePerMonth(details: ProductDetails): Double {
        val phase = details.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull() ?: return 0.0
        val months = parseSubscriptionPeriodToMonth(phase.billingPeriod)
        return if (months > 0) phase.priceAmountMicros / months / 1E06 else 0.0
    }
}
