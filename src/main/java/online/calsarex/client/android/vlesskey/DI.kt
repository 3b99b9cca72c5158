/*
 * Registers a Koin module that wires the VLESS key API and use case, with each resolving its
 * collaborators from the container.
 */
package online.calsarex.client.android.vlesskey

import online.calsarex.client.android.BuildConfig
import online.calsarex.client.android.vlesskey.data.VlessKeyApi
import online.calsarex.client.android.vlesskey.domain.VlessKeyUseCase
import org.koin.dsl.module

val vlessKeyModule = module {
    // This uses factory rather than single, so every injection builds a fresh instance.
    factory {
        VlessKeyApi(
            baseUrl = BuildConfig.API_URL,
            json = get(),
            httpClient = get(),
        )
    }
    factory {
        VlessKeyUseCase(
            api = get(),
            vpnBypassManager = get(),
            splitTunnelRepository = get(),
            keyConfigLoadManager = get(),
        )
    }
}
