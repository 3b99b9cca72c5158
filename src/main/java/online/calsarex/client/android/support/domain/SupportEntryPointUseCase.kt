/*
 * Chooses the first support screen from guest role, a remote config flag, paywall availability and
 * the current tunnel state.
 */
package online.calsarex.client.android.support.domain

import awg.share.product.config.ProductCapabilitiesImpl
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.support.navigation.SupportDisconnectWarningDestination
import online.calsarex.client.android.support.navigation.SupportFaqDestination
import online.calsarex.client.android.support.navigation.SupportUpsaleDestination
import online.calsarex.client.android.tunnel.TunnelManager
import vpn.core.tunnel.VpnTunnelState

internal class SupportEntryPointUseCase(
    val guestRoleUseCase: GuestRoleUseCase,
    val productCapabilities: ProductCapabilitiesImpl,
    val tunnelManager: TunnelManager,
) {
    /**
     * Checked in order, so upsale wins: a guest with the flag and paywall enabled gets the upsale
     * even while the tunnel is UP, and otherwise an UP tunnel gives the warning.
     */
    suspend fun resolveDestination(): Any {
        return when {
            guestRoleUseCase.isGuestMode() &&
                productCapabilities.remoteConfig.getBoolean("is_support_upsale_enabled") &&
                productCapabilities.isPaywallEnabled() ->
                SupportUpsaleDestination.INSTANCE

            // The state is read once, so later tunnel changes leave a returned destination
            // unchanged.
            tunnelManager.tunnelState.value == VpnTunnelState.UP -> SupportDisconnectWarningDestination.INSTANCE

            else -> SupportFaqDestination.INSTANCE
        }
    }
}
