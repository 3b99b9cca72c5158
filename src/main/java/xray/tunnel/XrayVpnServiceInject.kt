/*
 * Resolves one of XrayVpnService's dependencies from the service's Koin scope, picked by an
 * integer id, so each lazy delegate shares this one lambda class.
 */
package xray.tunnel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Lazy `inject()` delegate bodies for XrayVpnService's dependencies, selected by [classId].
 */
@OptIn(KoinInternalApi::class)
internal class XrayVpnServiceInject(
    private val service: XrayVpnService,
    private val classId: Int,
) : () -> Any? {
    /**
     * Ids 0 to 3 map to specific types, and every other id, including negative ones, yields
     * XrayTunnelLogging.
     */
    override fun invoke(): Any = when (classId) {
        0 -> service.getKoinScope().get<XrayBackendAdapter>(XrayBackendAdapter::class, null, null)
        1 -> service.getKoinScope().get<XrayController>(XrayController::class, null, null)
        2 -> service.getKoinScope().get<HevTunnelManager>(HevTunnelManager::class, null, null)
        3 -> service.getKoinScope().get<HevConfigUtil>(HevConfigUtil::class, null, null)
        else -> service.getKoinScope().get<XrayTunnelLogging>(XrayTunnelLogging::class, null, null)
    }
}
