/*
 * Serves SingleActivity in two roles. As the splash keep-on-screen condition, it reads
 * isStartupReady from the view model. As the billing purchase listener, it forwards each newly
 * bought purchase to the view model for acknowledgement. The activity creates separate instances
 * for the two roles.
 */
package online.calsarex.client.android

import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlin.collections.firstOrNull

internal class SingleActivityPurchaseListener(
    private val activity: SingleActivity
) : KeepOnScreenCondition, PurchasesUpdatedListener {
    override fun shouldKeepOnScreen(): Boolean {
        return !activity.viewModel.uiState.value.isStartupReady
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Canceled or failed updates and a null list are ignored without any action.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            return
        }

        purchases.forEach { purchase ->
            val isPurchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            val isAcknowledged = purchase.isAcknowledged
            // Pending purchases and purchases that are already acknowledged are skipped. Only the
            // first product id is sent, or an empty string if there is none, together with the
            // activity's billing client.
            if (isPurchased && !isAcknowledged) {
                activity.viewModel.onAction(
                    SingleActivityAction.AcknowledgePurchase(
                        purchase.purchaseToken,
                        purchase.products.firstOrNull() ?: "",
                        activity.billingClient
                    )
                )
            }
        }
    }
}
