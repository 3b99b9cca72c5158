/*
 * Root-graph dialog destination of the in-app review prompt.
 */
package online.calsarex.client.android.appreview.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object AppReviewDestination : VpnnDestinations
