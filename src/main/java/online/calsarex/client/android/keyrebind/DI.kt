/*
 * Registers the key rebind flow in Koin from LoginKeyRebindDefinitions ids 1-7: navigator, Api,
 * repository and use case, and the three screens' view models.
 */
package online.calsarex.client.android.keyrebind

import online.calsarex.client.android.core.LoginKeyRebindDefinitions
import online.calsarex.client.android.keyrebind.data.Api
import online.calsarex.client.android.keyrebind.data.KeyRebindRepository
import online.calsarex.client.android.keyrebind.domain.UseCase
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.keyrebind.presentation.ViewModel
import online.calsarex.client.android.keyrebind.presentation.peremen.PeremenKeyRebindVM
import online.calsarex.client.android.keyrebind.presentation.vpneko.VPNekoKeyRebindVM
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Each definition builds its object through LoginKeyRebindDefinitions with its id and casts the
 * result to the registered type, so a mismatched id fails with ClassCastException only when that
 * type is first resolved.
 */
val keyRebindModule: Module = module {
    // Registered as single, so every resolution of KeyRebindNavigator gets the same instance and
    // command flow, while the factories below build a new Api, repository or use case on each
    // request.
    single { LoginKeyRebindDefinitions(1).invoke(this, it) as KeyRebindNavigator }
    factory { LoginKeyRebindDefinitions(2).invoke(this, it) as Api }
    factory { LoginKeyRebindDefinitions(3).invoke(this, it) as KeyRebindRepository }
    factory { LoginKeyRebindDefinitions(4).invoke(this, it) as UseCase }
    viewModel { LoginKeyRebindDefinitions(5).invoke(this, it) as ViewModel }
    viewModel { LoginKeyRebindDefinitions(6).invoke(this, it) as VPNekoKeyRebindVM }
    viewModel { LoginKeyRebindDefinitions(7).invoke(this, it) as PeremenKeyRebindVM }
}
