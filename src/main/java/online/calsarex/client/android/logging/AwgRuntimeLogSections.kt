/*
 * Holds the dependencies and the shared mutable protocol mode that AwgRuntimeLogSectionsFields and
 * ProtocolNameLambda read. Those classes reach its members through run.
 */
package online.calsarex.client.android.logging

import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.ProtocolMode
import awg.share.product.config.ActiveProductConfigProvider
import awg.share.remoteconfig.RemoteConfigInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import online.calsarex.client.android.core.VpnProtocolResolver
import vpn.log.LogContext

/**
 * Источники данных для секций контекста лога: активный продукт,
 * remote-флаги из [FLAG_KEYS], состояние и текущий режим протокола.
 */
class AwgRuntimeLogSections(
    val logContext: LogContext,
    val activeProductConfigProvider: ActiveProductConfigProvider,
    val dataStoreRepository: DataStoreRepository,
    val vpnProtocolResolver: VpnProtocolResolver,
    val remoteConfig: RemoteConfigInterface,
) {

    /**
     * This coroutine scope runs on Dispatchers.IO and is created once per instance.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Volatile, so a mode written on one thread is visible to log lambdas reading it on another.
     * While it is null, both protocol-name lambdas return null.
     */
    @Volatile
    var protocolMode: ProtocolMode? = null

    fun productSection() = AwgRuntimeLogSectionsFields(this, 0).fields()

    fun stateSection() = AwgRuntimeLogSectionsFields(this, 1).fields()

    fun flagsSection() = AwgRuntimeLogSectionsFields(this, 2).fields()

    fun modeValue() = ProtocolNameLambda(this, 0)()

    fun protocolValue() = ProtocolNameLambda(this, 1)()

    fun onVpnProtocolModeChanged(mode: ProtocolMode) {
        protocolMode = mode
    }
}
