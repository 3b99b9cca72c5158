/*
 * Picks the first navigation graph from the current auth state. Authorized and guest users go to
 * the main graph, unless an authorized-request user has a key rebind pending. Users with no auth
 * state go to login or onboarding.
 */
package online.calsarex.client.android

import awg.share.data_store.DataStoreRepository
import awg.share.product.config.AppConfig
import awg.share.product.config.LoginType
import awg.share.product.config.UiMode
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.auth.AuthState
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.OnboardingGraph
import vpn.base.navigation.VpnnDestinations

class InitStatusUseCase(
    val repo: DataStoreRepository,
    val authFacade: AuthFacadeImpl

) {
    suspend fun getStartDestination(config: AppConfig): VpnnDestinations = when (authFacade.getState()) {
        is AuthState.AuthorizedRequest -> {
            // Only authorized-request users are checked for a pending rebind; static-config and
            // guest users always land on MainGraph.
            if (authFacade.dataStoreRepository.isKeyRebindPending()) {
                KeyRebindGraph
            } else {
                MainGraph
            }
        }
        is AuthState.AuthorizedStaticConfig -> MainGraph
        is AuthState.Guest -> MainGraph
        is AuthState.Empty -> {
            val isNotFirstStart = repo.isNotFirstStart()
            val staticLoginOnly = config.product.loginType is LoginType.StaticAwgConfig &&
                config.product.uiMode == UiMode.MINIMAL_CONNECT_ONLY
            // Both login cases return LoginGraph, so onboarding appears only on a first start when
            // the product is not static-config login in minimal connect-only mode.
            when {
                staticLoginOnly -> LoginGraph
                isNotFirstStart -> LoginGraph
                else -> OnboardingGraph
            }
        }
    }
}
