/*
 * The support screens' onAction callback: a reference to the onAction of the bound view model
 * (CommonFaqVM, SupportUpsaleVM or CommonSupportVM). classId tells the screens apart.
 */
package online.calsarex.client.android.support.navigation

import kotlin.jvm.internal.FunctionReferenceImpl
import online.calsarex.client.android.support.SupportAction
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import online.calsarex.client.android.support.presentation.support.CommonSupportVM
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleAction
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleVM

class SupportOnAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val classId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(action: Any?): Any? {
        when (val vm = boundReceiver) {
            is CommonFaqVM -> vm.onAction(action as SupportAction)
            is SupportUpsaleVM -> vm.onAction(action as SupportUpsaleAction)
            is CommonSupportVM -> vm.onAction(action as SupportAction)
        }
        return Unit
    }
}
