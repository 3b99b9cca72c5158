/*
 * Stateless navigation destination singleton; its kotlinx serializer is produced lazily, and
 * equality depends only on the runtime type.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object OnboardingGraph : VpnnDestinations
