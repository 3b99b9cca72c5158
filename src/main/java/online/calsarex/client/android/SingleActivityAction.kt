/*
 * Actions SingleActivity and its start screen send to SingleActivityVM. Foreground and
 * NoticePushOpened are declared in their own files.
 */
package online.calsarex.client.android

import com.android.billingclient.api.BillingClient

sealed interface SingleActivityAction {
    data object DismissStartUpdate : SingleActivityAction

    data class OpenUpdateLink(val updateLink: String) : SingleActivityAction

    data object RemoteConfigLoaded : SingleActivityAction

    data class AcknowledgePurchase(
        val purchaseToken: String,
        val productId: String,
        val billingClient: BillingClient,
    ) : SingleActivityAction
}
