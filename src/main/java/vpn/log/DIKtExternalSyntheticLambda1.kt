/*
 * Koin definition builders of the logging, core and demo modules, chosen by id (the module filler
 * DIKtExternalSyntheticLambda0 registers them): each builds one type, taking its constructor
 * arguments from the scope, as vpnLogModule does for the same types.
 */
package vpn.log

import java.util.concurrent.Executors
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vpn.core.ContextUtils
import vpn.core.`DIKt$$ExternalSyntheticLambda4`
import vpn.core.FirebaseLogger
import vpn.feature.demo.DemoFeatureDelegate
import vpn.feature.demo.data.Api
import vpn.feature.demo.data.Repository
import vpn.feature.demo.domain.DemoUseCase
import vpn.feature.demo.domain.Mapper

class DIKtExternalSyntheticLambda1(private val classId: Int) : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? = with(scope) {
        when (classId) {
            0 -> HostShortener()
            3 -> ContextUtils(androidContext())
            4 -> {
                // Resolving the no-op lambda first resolves ContextUtils.
                get<ContextUtils>()
                `DIKt$$ExternalSyntheticLambda4`(4)
            }
            5 -> FirebaseLogger
            7 -> DemoFeatureDelegate(get())
            8 -> DemoUseCase(get(), get())
            9 -> Mapper()
            10 -> Repository(get(), get())
            11 -> Api(get(), get())
            12 -> LogLineFormatter
            13 -> LogTimeFormatter()
            14 -> LogFiles(androidContext())
            // Reads isMainProcess from the shared LogFiles.
            15 -> LogLevelStore(androidContext(), get<LogFiles>().isMainProcess)
            16 -> LogContext()
            17 -> DeviceContext(androidContext())
            18 -> ProcessExitReader(androidContext(), get())
            19 -> AppLogHeaderProvider(get(), get(), get(), get(), get())
            // Log writes run on one dedicated daemon thread.
            20 -> VpnLogImpl(get(), get(), get(), get(), get(), get(), Executors.newSingleThreadScheduledExecutor(VpnLogThreadFactory()))
            21 -> NetworkProbes(get(), get())
            22 -> NetworkDiagnostics(get(), get(), get())
            // Network changes trigger a probe run with the given reason.
            23 -> NetworkStateMonitor(androidContext(), get(), get()) { reason -> get<NetworkDiagnostics>().requestProbes(reason) }
            24 -> LogExporter(androidContext(), get(), get(), get(), get())
            25 -> AppLifecycleLogger(get(), get())
            26 -> VpnLogBootstrap(get(), get(), get(), lazy { get<AppLifecycleLogger>() }, lazy { get<NetworkStateMonitor>() })
            else -> LogPrivacyMapper(get())
        }
    }
}
