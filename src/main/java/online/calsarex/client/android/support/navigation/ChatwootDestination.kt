/*
 * Route of the in-app Chatwoot page.
 */
package online.calsarex.client.android.support.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object ChatwootDestination : VpnnDestinations
