/*
 * Stateless destination singleton that NoticeNavCommandHandler passes to navigate for payment
 * commands; its serializer is created lazily and equality is by type.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object PaymentGraph : VpnnDestinations
