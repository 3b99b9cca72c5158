/*
 * Reduces an Xray JSON config string to an XrayConfigSummary. The summary holds a hash8 from sha8
 * over the raw text, the first server host and port of each proxy outbound, and the tags of every
 * outbound. summarize parses the same string twice, once in parseOutbounds and once in parseTags,
 * each inside runCatching, so one failing parse does not discard the other's result. The only
 * state the two share is the Json instance.
 */
package vpn.log

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class XrayConfigDigest {
    val json: Json = Json { ignoreUnknownKeys = true }

    fun summarize(xrayConfig: String): XrayConfigSummary {
        // A failure in either parser falls back instead of failing the whole summary.
        val outbounds = runCatching { parseOutbounds(xrayConfig) }.getOrElse { emptyList() }
        // If tag parsing throws, the tags come from the parsed proxy outbounds, which leaves out
        // non-proxy outbounds. Malformed JSON makes both parses throw, so both lists end up empty.
        val tags = runCatching { parseTags(xrayConfig) }.getOrElse {
            outbounds.map { ob -> ob.tag }
        }
        return XrayConfigSummary(
            sha8(xrayConfig),
            outbounds,
            tags,
        )
    }

    fun parseOutbounds(xrayConfig: String): List<XrayOutbound> {
        val root = json.parseToJsonElement(xrayConfig).jsonObject
        val arr = root["outbounds"]?.jsonArray ?: return emptyList()
        // A non-object outbound makes jsonObject throw, which aborts the whole list. Entries with
        // an unlisted protocol, no settings, no server list, or neither address nor endpoint are
        // skipped.
        return arr.mapNotNull { element ->
            val o = element.jsonObject
            val protocol = o["protocol"]?.jsonPrimitive?.content ?: return@mapNotNull null
            if (protocol !in XrayConfigDigestKt.PROXY_PROTOCOLS) return@mapNotNull null
            val tag = o["tag"]?.jsonPrimitive?.content ?: protocol

            val settings = o["settings"]?.jsonObject ?: return@mapNotNull null
            // Each protocol wraps the server list under a different key.
            val serversArr = settings["vnext"]?.jsonArray
                ?: settings["servers"]?.jsonArray
                ?: settings["peers"]?.jsonArray
                ?: return@mapNotNull null
            // Only the first server in the list is reported.
            val first = serversArr.firstOrNull()?.jsonObject ?: return@mapNotNull null

            // vnext / servers format uses separate "address" and "port" fields.
            val address = first["address"]?.jsonPrimitive?.content
            // WireGuard uses a combined "host:port" string in the "endpoint" field.
            val endpoint = first["endpoint"]?.jsonPrimitive?.content

            when {
                address != null -> {
                    // A missing or non-numeric port becomes 0.
                    val port = first["port"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
                    XrayOutbound(tag, address, port)
                }
                endpoint != null -> {
                    val lastColon = endpoint.lastIndexOf(':')
                    val host = if (lastColon == -1) endpoint else endpoint.substring(0, lastColon)
                    val port = endpoint.substringAfterLast(':', "").toIntOrNull() ?: 0
                    XrayOutbound(tag, host, port)
                }
                else -> null
            }
        }
    }

    /**
     * Lists every outbound whatever its protocol, using the tag, else the protocol, and drops
     * entries that have neither.
     */
    fun parseTags(xrayConfig: String): List<String> {
        val root = json.parseToJsonElement(xrayConfig).jsonObject
        val arr = root["outbounds"]?.jsonArray ?: return emptyList()
        return arr.mapNotNull { element ->
            val o = element.jsonObject
            o["tag"]?.jsonPrimitive?.content ?: o["protocol"]?.jsonPrimitive?.content
        }
    }
}
