/*
 * Result of app startup: the resolved app config and the first navigation graph.
 */
package online.calsarex.client.android

import awg.share.product.config.AppConfig
import vpn.base.navigation.VpnnDestinations

data class AppStartupState(
    val appConfig: AppConfig,
    val startDestination: VpnnDestinations,
)
