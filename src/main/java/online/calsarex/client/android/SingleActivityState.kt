/*
 * Screen state of SingleActivity: whether startup finished, the paywall flag (null until known),
 * the resolved app config, the first navigation graph and the app-update prompt to show.
 */
package online.calsarex.client.android

import awg.share.product.config.AppConfig
import online.calsarex.client.android.update.domain.UpdateData
import vpn.base.navigation.VpnnDestinations

data class SingleActivityState(
    val isStartupReady: Boolean,
    val isPaywallEnabled: Boolean?,
    val appConfig: AppConfig?,
    val startDestination: VpnnDestinations,
    val updateData: UpdateData,
)
