/*
 * Play Billing use cases for the payment feature: product details keyed by product id, the active
 * subscription purchase, and acknowledgement.
 */
package awg.feature.payment.domain

import awg.feature.payment.data.GPayRepository
import awg.share.LanguageStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

class PayUseCase(
    private val repository: GPayRepository,
    val mapper: Mapper,
    val languageStore: LanguageStore,
) {
    suspend fun getProductDetails(client: BillingClient, productIds: List<String>): Map<String, ProductDetails> =
        repository.queryProductDetails(client, productIds).associateBy { it.productId }

    /** The first purchase in the PURCHASED state, or null when there is none. */
    suspend fun getActivePurchase(client: BillingClient): Purchase? =
        repository.queryPurchases(client).firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    suspend fun acknowledgePurchase(client: BillingClient, purchaseToken: String) =
        repository.acknowledgePurchase(client, purchaseToken)
}
