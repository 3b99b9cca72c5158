/*
 * Stateless singleton navigation destination whose serializer is built lazily; all instances
 * compare equal and hash alike.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object KeyRebindGraph : VpnnDestinations
