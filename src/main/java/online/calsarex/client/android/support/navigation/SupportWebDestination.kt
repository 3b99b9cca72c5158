/*
 * Route of the support web page; url is the page it opens.
 */
package online.calsarex.client.android.support.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class SupportWebDestination(val url: String) : VpnnDestinations
