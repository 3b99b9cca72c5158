/*
 * Fills the network-verifier Koin module (id 12): the request mapper and the repository. The
 * config repository and the use case are registered by vpnLogModule.
 */
package vpn.network.verifier

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf

class ModuleLambda(val classId: Int) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.singleOf(::NetworkVerifierHttpRequestMapper)
        module.singleOf(::NetworkVerifierRepository)
    }
}
