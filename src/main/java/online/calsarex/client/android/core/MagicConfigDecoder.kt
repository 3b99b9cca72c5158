/*
 * Classifies decoded login-key text: JSON of a request config, else an AWG config text, else
 * unsupported. magicConfigPrefixRegex finds the scheme prefix a shared key may start with.
 */
package online.calsarex.client.android.core

import kotlinx.serialization.json.Json
import online.calsarex.client.android.tunnel.ConfigMapper

class MagicConfigDecoder(
    private val configMapper: ConfigMapper,
    private val json: Json,
) {
    val magicConfigPrefixRegex = Regex("^[A-Za-z][A-Za-z0-9+.-]*://")

    fun parseDecodedConfig(decoded: String): MagicConfigParseResult {
        runCatching { json.decodeFromString(VpnConfig.serializer(), decoded) }.getOrNull()
            ?.let { return MagicConfigParseResult.EncodedRequestConfig(it) }
        return runCatching { configMapper.parseConfig(decoded) }.getOrNull()
            ?.let { MagicConfigParseResult.RawAwgConfig(decoded) }
            ?: MagicConfigParseResult.InvalidConfig(MagicConfigParseError.UNSUPPORTED_FORMAT)
    }
}
