/*
 * Effects the payment view model sends to the screen; StartBillingFlow asks the activity to
 * launch the Play billing flow with the given params.
 */
package awg.feature.payment.presentation

import com.android.billingclient.api.BillingFlowParams
import vpn.base.presentation.VpnnEffect

sealed interface PaymentEffect : VpnnEffect {
    data class StartBillingFlow(val params: BillingFlowParams) : PaymentEffect
}
