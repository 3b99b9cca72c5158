/*
 * Root-graph destinations that carry arguments: the app-update screen and the Telegram channel
 * and bot dialogs.
 */
package online.calsarex.client.android.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class AppUpdateDestination(@JvmField val updateLink: String) : VpnnDestinations

@Serializable
data class TgChannelDestination(@JvmField val channel: String) : VpnnDestinations

@Serializable
data class TgBotDestination(@JvmField val bot: String, @JvmField val payload: String) : VpnnDestinations
