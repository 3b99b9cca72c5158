/*
 * Route of the web payment page; url is the payment link it opens.
 */
package online.calsarex.client.android.payment.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class WebViewDestination(@JvmField val url: String) : VpnnDestinations
