/*
 * Talks to Google Play Billing through a connected BillingClient: product details of
 * subscriptions, the user's subscription purchases, and purchase acknowledgement.
 */
package awg.feature.payment.data

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Holds no state: every call takes a BillingClient that the caller must already have connected,
 * and turns its asynchronous callback into a suspending call that resumes with the callback's
 * result.
 */
class GPayRepository {
    /** Details of the given subscription products; an error or no client connection gives an empty list. */
    suspend fun queryProductDetails(client: BillingClient, productIds: List<String>): List<ProductDetails> {
        // An empty id list returns at once, without calling the client.
        if (productIds.isEmpty()) return emptyList()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productIds.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                },
            )
            .build()
        // Any response code other than OK yields an empty list, so a failed query looks the same
        // as one that found no products.
        return suspendCancellableCoroutine { cont ->
            client.queryProductDetailsAsync(params) { result, details ->
                cont.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) details else emptyList())
            }
        }
    }

    suspend fun queryPurchases(client: BillingClient): List<Purchase> {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // Only subscription purchases are queried, and as above, a non-OK result is reported as no
        // purchases.
        return suspendCancellableCoroutine { cont ->
            client.queryPurchasesAsync(params) { result, purchases ->
                cont.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases else emptyList())
            }
        }
    }

    suspend fun acknowledgePurchase(client: BillingClient, purchaseToken: String): BillingResult {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // The BillingResult is returned unchanged and a failed acknowledgement does not throw, so
        // the caller must check its response code.
        return suspendCancellableCoroutine { cont ->
            client.acknowledgePurchase(params) { result -> cont.resume(result) }
        }
    }
}
