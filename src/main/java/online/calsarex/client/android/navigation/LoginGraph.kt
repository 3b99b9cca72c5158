/*
 * Stateless singleton destination object: equality is by type alone and its kotlinx serializer is
 * created lazily on first request.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object LoginGraph : VpnnDestinations
