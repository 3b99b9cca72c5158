/*
 * Runs app startup in a fixed order: resolve the app config, apply static remote config for it,
 * publish it as the active config, then pick the start destination. Returns the config and
 * destination together as an AppStartupState.
 */
package online.calsarex.client.android

import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.core.productconfig.ResolveAppConfigUseCase
import online.calsarex.client.android.core.remoteconfig.LoadStaticRemoteConfigUseCase

class AppStartupUseCase(
    val resolveAppConfigUseCase: ResolveAppConfigUseCase,
    val initStatusUseCase: InitStatusUseCase,
    val activeAppConfigProvider: ActiveAppConfigProvider,
    val loadStaticRemoteConfigUseCase: LoadStaticRemoteConfigUseCase,
) {

    suspend fun startup(): AppStartupState {
        val config = resolveAppConfigUseCase.resolve()
        loadStaticRemoteConfigUseCase.applyFor(config)
        // Set only after applyFor returns, so readers of the provider never see a config whose
        // remote step is still pending.
        activeAppConfigProvider.appConfig = config
        val destination = initStatusUseCase.getStartDestination(config)
        return AppStartupState(
            appConfig = config,
            startDestination = destination,
        )
    }
}
