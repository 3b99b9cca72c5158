/*
 * The app's remote config with typed reads: the Telegram channel and key bot, and the list of VPN
 * segments from "vpn_connections_android".
 */
package online.calsarex.client.android.core

import awg.share.remoteconfig.RemoteConfigInterface
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import online.calsarex.client.android.uikit.view.Segment

class RemoteConfigRepository(val remoteConfig: RemoteConfigInterface) {
    val json = Json { ignoreUnknownKeys = true }

    fun getTgChannel(): String = remoteConfig.getString("tg_channel")

    fun getTgBot(): String = remoteConfig.getString("tg_key_bot")

    /** Empty while the remote value is unset. */
    fun getVpnList(): List<Segment> {
        val raw = remoteConfig.getString("vpn_connections_android")
        if (raw.isBlank()) return emptyList()
        return json.decodeFromString(ListSerializer(Segment.serializer()), raw)
    }
}
