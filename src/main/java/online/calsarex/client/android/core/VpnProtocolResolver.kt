/*
 * Turns the protocol mode picked in settings into the protocol to connect with. A product
 * without VLESS always uses AWG; AUTO follows the remote "default_vpn_protocol".
 */
package online.calsarex.client.android.core

import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.ProtocolMode
import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.product.config.VpnSegment
import awg.share.remoteconfig.RemoteConfigRepository

class VpnProtocolResolver(
    private val dataStoreRepository: DataStoreRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val activeProductConfigProvider: ActiveProductConfigProvider,
    private val productCapabilities: ProductCapabilitiesImpl,
) {
    /**
     * The product check comes first: without VLESS among the active product's segments the mode is
     * ignored and AWG is returned, even for a VLESS choice.
     */
    fun resolve(mode: ProtocolMode): VpnProtocol {
        // No active product config counts as no segments, so it also gives AWG.
        val segments = activeProductConfigProvider.productConfig?.vpnSegments?.segments.orEmpty()
        if (VpnSegment.VLESS !in segments) return VpnProtocol.AWG
        return when (mode) {
            ProtocolMode.AWG -> VpnProtocol.AWG
            ProtocolMode.VLESS -> VpnProtocol.VLESS
            // AUTO gives VLESS only when the remote default_vpn_protocol equals vless in any
            // letter case, such as VLESS or Vless; an empty or other value gives AWG.
            ProtocolMode.AUTO ->
                if (remoteConfigRepository.remoteConfig.getString("default_vpn_protocol").equals("vless", ignoreCase = true)) {
                    VpnProtocol.VLESS
                } else {
                    VpnProtocol.AWG
                }
        }
    }
}
