/*
 * Actions the payment screens send to PaymentViewModel.onAction.
 */
package online.calsarex.client.android.payment.presentation

import com.android.billingclient.api.BillingClient
import vpn.base.presentation.VpnnAction

/**
 * Implements VpnnAction, so each subclass can reach PaymentViewModel.onAction through the
 * PaymentOnAction callback; being sealed lets a when over PaymentAction cover every case without
 * an else branch.
 */
sealed class PaymentAction : VpnnAction {
    object ScreenOpened : PaymentAction()
    object ConfirmPayment : PaymentAction()
    object Support : PaymentAction()
    object Close : PaymentAction()
    object WebPaymentClosed : PaymentAction()
    object OtherPayment : PaymentAction()
    data class PayViaGPay(val productId: String) : PaymentAction()
    /**
     * Like LoadGPayProducts and CheckHybridStatus, this action carries the BillingClient itself,
     * so the sender must supply a client.
     */
    data class RestorePurchase(val client: BillingClient) : PaymentAction()
    data class SelectTariffGroup(val index: Int) : PaymentAction()
    data class SelectTariffCard(val index: Int) : PaymentAction()
    data class OpenLink(val link: String) : PaymentAction()
    data class LoadGPayProducts(val client: BillingClient) : PaymentAction()
    data class CheckHybridStatus(val client: BillingClient) : PaymentAction()
}
