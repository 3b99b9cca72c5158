/*
 * The payment screens' onAction callback: a reference to PaymentViewModel.onAction(VpnnAction).
 * classId tells the QR, web and paywall screens apart.
 */
package online.calsarex.client.android.payment.navigation

import kotlin.jvm.internal.FunctionReferenceImpl
import online.calsarex.client.android.payment.presentation.PaymentViewModel
import vpn.base.presentation.VpnnAction

class PaymentOnAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val classId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (VpnnAction) -> Any? {
    override fun invoke(action: VpnnAction): Any? {
        (boundReceiver as PaymentViewModel).onAction(action)
        return Unit
    }
}
