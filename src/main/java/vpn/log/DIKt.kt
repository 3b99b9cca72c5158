/*
 * Wires logging, network diagnostics and the demo feature into one Koin module. Most bindings are
 * singletons whose constructor arguments are resolved by type from this module. The demo delegate
 * and view model are factories, so each request gets a new one. Bindings resolve on first request,
 * so declaration order does not matter.
 */
package vpn.log

import java.util.concurrent.Executors
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.binds
import org.koin.dsl.module
import vpn.base.navigation.VpnnNavigator
import vpn.core.ContextUtils
import vpn.core.FirebaseLogger
import vpn.core.navigation.NavigationFeatureDelegate
import vpn.demo.presentation.DemoViewModel
import vpn.feature.demo.DemoFeatureDelegate
import vpn.feature.demo.data.Api
import vpn.feature.demo.data.Repository
import vpn.feature.demo.domain.DemoUseCase
import vpn.feature.demo.domain.Mapper
import vpn.network.verifier.NetworkVerifierUseCase
import vpn.network.verifier.config.NetworkVerifierConfigRepository

val vpnLogModule: Module = module {
    single<HostShortener> { HostShortener() }
    single { VpnnNavigator() }
    singleOf(::NavigationFeatureDelegate)
    singleOf(::ContextUtils)
    // Resolving this no-argument lambda first resolves ContextUtils, creating it if needed; the
    // returned lambda itself does nothing.
    single<() -> Unit> {
        get<ContextUtils>()
        return@single {}
    }

    // The bind makes requests for VpnLog and VpnLogControl return the same instance.
    single {
        VpnLogImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            // Log writes run on a dedicated single-thread scheduler.
            Executors.newSingleThreadScheduledExecutor { runnable -> Thread(runnable) },
        )
    } binds arrayOf(VpnLog::class, VpnLogControl::class)
    // The lazy wrappers stop the bootstrap from creating the lifecycle logger and network monitor
    // until each value is first read.
    single {
        VpnLogBootstrap(
            get(),
            get(),
            get(),
            lazy { get<AppLifecycleLogger>() },
            lazy { get<NetworkStateMonitor>() },
        )
    }
    single { FirebaseLogger }
    factoryOf(::DemoFeatureDelegate)
    factoryOf(::DemoViewModel)

    singleOf(::DemoUseCase)
    singleOf(::Mapper)

    //Data sources
    single<Api> { Api(get(), get()) }
    single<Repository> { Repository(get(), get()) }

    singleOf(::LogFiles)
    // Reads isMainProcess from the shared LogFiles, so LogFiles is created before the store.
    single { LogLevelStore(get(), get<LogFiles>().isMainProcess) }
    singleOf(::LogContext)
    singleOf(::DeviceContext)
    singleOf(::ProcessExitReader)
    single<LogTimeFormatter> { LogTimeFormatter() }
    single<LogLineFormatter> { LogLineFormatter }
    singleOf(::LogPrivacyMapper)
    singleOf(::AppLogHeaderProvider)
    singleOf(::NetworkProbes)
    singleOf(::NetworkDiagnostics)
    // The callback looks up NetworkDiagnostics each time it fires, not when the monitor is built.
    single {
        // Network changes trigger a probe run with the given reason.
        NetworkStateMonitor(get(), get(), get()) { reason ->
            get<NetworkDiagnostics>().requestProbes(reason)
        }
    }
    singleOf(::LogExporter)
    singleOf(::AppLifecycleLogger)
    singleOf(::NetworkVerifierConfigRepository)
    singleOf(::NetworkVerifierUseCase)
}
