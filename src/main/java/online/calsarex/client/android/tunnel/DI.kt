/*
 * Registers the tunnel stack as Koin singletons: the Go backend, the tunnel object, the monitor
 * and adapter built on them, and the two coordinators that each receive a VpnBackend picked by a
 * string qualifier; the AWG config mapper is a factory.
 */
package online.calsarex.client.android.tunnel

import org.amnezia.awg.backend.GoBackend
import org.koin.core.qualifier.named
import org.koin.dsl.module

import vpn.core.tunnel.VpnBackend

val xrayNotificationModule =
    module { single { AwgXrayNotificationFactory() } }

val tunnelModule = module {
    factory { ConfigMapper() }
    single { GoBackend(get()) }
    single { VpnnTunnel() }
    single {
        AwgTunnelMonitor(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    single { 
        AwgBackendAdapter(
            get(), 
            get(), 
            get(), 
            get(), 
            get()
        ) 
    }
    // Exposes the same AwgBackendAdapter instance as VpnBackend under the qualifier that
    // TunnelManager resolves, so changing either string makes that lookup fail.
    single<VpnBackend>(named("vpn-backend-awg")) { get<AwgBackendAdapter>() }
    single {
        TunnelManager(
            get(named("vpn-backend-awg")), 
            get(), 
            get(), 
            get(), 
            get(), 
            get()
        )
    }
    // VLESS backend
    single {
        VlessConnectionCoordinator(
            get(named("vpn-backend-vless")), 
            get(), 
            get(), 
            get(), 
            get()
        )
    }
}
