/*
 * Registers a Koin module that wires the VLESS key API and use case, with each resolving its
 * collaborators from the container.
 */
package online.calsarex.client.android.vlesskey

import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.vlesskey.data.VlessKeyApi
import online.calsarex.client.android.vlesskey.domain.VlessKeyUseCase
import org.koin.dsl.module

val vlessKeyModule = module {
    // This uses factory rather than single, so every injection builds a fresh instance.
    factory {
        VlessKeyApi(
            baseUrl = get<RemoteConfigRepository>().remoteConfig.getString("api_base_url"),
            json = get(),
            httpClient = get(),
        )
    }
    factory {
        VlessKeyUseCase(
            api = get(),
            authFacade = get(),
            remoteConfig = get(),
            dataStore = get(),
            smartRoutingUseCase = get(),
            selectiveRoutingUseCase = get(),
        )
    }
}
