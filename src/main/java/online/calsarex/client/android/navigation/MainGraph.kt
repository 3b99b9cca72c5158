/*
 * Serializable navigation destination object that identifies the main graph.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object MainGraph : VpnnDestinations
