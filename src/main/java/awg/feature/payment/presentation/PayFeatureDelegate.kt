/*
 * Shared Play Billing entry for the screens: loads the paywall products' details (kept in
 * loadedProductMap for the billing flow), finds the active subscription purchase and acknowledges
 * purchases.
 */
package awg.feature.payment.presentation

import awg.feature.payment.domain.PayUseCase
import awg.feature.payment.domain.RemoteConfigUseCase
import awg.share.product.config.ProductCapabilitiesImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

class PayFeatureDelegate(
    val configUseCase: RemoteConfigUseCase,
    val payUseCase: PayUseCase,
    private val productCapabilities: ProductCapabilitiesImpl,
) {
    val loadedProductMap = mutableMapOf<String, ProductDetails>()

    /** Details of the products the paywall config names; an empty map when there are none. */
    suspend fun loadProductDetails(client: BillingClient): Map<String, ProductDetails> {
        val productIds = configUseCase.getPaywallConfigDTO()?.products?.map { it.productId }.orEmpty()
        val details = payUseCase.getProductDetails(client, productIds)
        loadedProductMap.putAll(details)
        return details
    }

    suspend fun getActivePurchase(billingClient: BillingClient): Purchase? =
        payUseCase.getActivePurchase(billingClient)

    suspend fun acknowledgePurchase(purchaseToken: String, productId: String, billingClient: BillingClient) {
        payUseCase.acknowledgePurchase(billingClient, purchaseToken)
    }
}
