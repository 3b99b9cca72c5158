/*
 * Stateless destination singleton; all instances are equal, hash the same, and get their kotlinx
 * serializer from a lazy holder.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object SupportGraph : VpnnDestinations
