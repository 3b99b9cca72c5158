/*
 * Koin module of the xray tunnel, used by the app's process (the VLESS backend, under the
 * "vpn-backend-vless" qualifier) and by the :xray process (the service's controller, hev tunnel,
 * hev config and logging collaborators).
 */
package xray.tunnel

import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import vpn.core.tunnel.VpnBackend
import vpn.log.LogFiles
import vpn.log.XrayConfigDigest

val xrayTunnelModule = module {
    single { XrayBackendAdapter(androidContext(), get()) }
    single<VpnBackend>(named("vpn-backend-vless")) { get<XrayBackendAdapter>() }
    single { XrayController() }
    single { HevTunnelManager(get()) }
    single { HevConfigUtil }
    single {
        XrayTunnelLogging(
            get(),
            get(),
            get(),
            get(),
            XrayConfigDigest(),
            XrayRunTracker(File(get<LogFiles>().directory, "xray-run-counter")),
            XrayMetricsClient,
        )
    }
}
