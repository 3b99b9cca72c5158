/*
 * Serializable navigation route to a page URL, where source, channel and id are optional.
 */
package awg.feature.notice.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data class NoticeDestination(
    val pageUrl: String,
    val source: String = "",
    val channel: String = "",
    val id: Int = 0,
) : VpnnDestinations
