/*
 * Singleton navigation destination without state; equals checks the type only and the kotlinx
 * serializer is held lazily.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object ProfileGraph : VpnnDestinations
