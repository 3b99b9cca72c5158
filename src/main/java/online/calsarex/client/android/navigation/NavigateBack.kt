/*
 * Singleton destination with no state, compared by type and serialized through a lazily created
 * kotlinx serializer.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object NavigateBack : VpnnDestinations
