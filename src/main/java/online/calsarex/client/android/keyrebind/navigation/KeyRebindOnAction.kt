/*
 * The screens' onAction callback: a reference to the onAction(KeyRebindAction) of the bound view
 * model (ViewModel, VPNekoKeyRebindVM or PeremenKeyRebindVM). classId tells the screens apart.
 */
package online.calsarex.client.android.keyrebind.navigation

import kotlin.jvm.internal.FunctionReferenceImpl
import online.calsarex.client.android.keyrebind.presentation.KeyRebindAction
import online.calsarex.client.android.keyrebind.presentation.ViewModel
import online.calsarex.client.android.keyrebind.presentation.peremen.PeremenKeyRebindVM
import online.calsarex.client.android.keyrebind.presentation.vpneko.VPNekoKeyRebindVM

class KeyRebindOnAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val classId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (KeyRebindAction) -> Any? {
    override fun invoke(action: KeyRebindAction): Any? {
        when (val vm = boundReceiver) {
            is ViewModel -> vm.onAction(action)
            is VPNekoKeyRebindVM -> vm.onAction(action)
            is PeremenKeyRebindVM -> vm.onAction(action)
        }
        return Unit
    }
}
