/*
 * Rewrites an Xray JSON config so that traffic to the given prefixes goes to a direct outbound.
 * The method adds that outbound, places a matching rule ahead of the existing rules, and keeps all
 * other keys of the root object and of the routing object.
 */
package awg.feature.smartrouting.domain

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

class SmartRoutingXrayConfigMapper(
    private val json: Json,
) {
    fun excludingPrefixes(smartRoutingConfigJson: String, activePrefixes: List<String>): String {
        // jsonObject throws if the root is not an object. The caller catches this and keeps the
        // original config.
        val root = json.parseToJsonElement(smartRoutingConfigJson).jsonObject

        var outbounds = (root["outbounds"] as? JsonArray) ?: emptyList()
        // The direct outbound is added only when no outbound already has its tag, so applying the
        // mapper again does not add a duplicate.
        val directExists = outbounds.any { outbound ->
            ((outbound as? JsonObject)?.get("tag") as? JsonPrimitive)
                ?.contentOrNull == "smart-routing-direct"
        }
        if (!directExists) {
            outbounds = outbounds + JsonObject(
                linkedMapOf(
                    "protocol" to JsonPrimitive("freedom"),
                    "tag" to JsonPrimitive("smart-routing-direct"),
                ),
            )
        }

        val routing = (root["routing"] as? JsonObject) ?: JsonObject(emptyMap())
        val existingRules = (routing["rules"] as? JsonArray) ?: emptyList()
        // Only IPOnDemand and IPIfNonMatch are kept. Any other value, or a missing one, becomes
        // IPIfNonMatch. For example, "AsIs" becomes "IPIfNonMatch".
        val domainStrategy = (routing["domainStrategy"] as? JsonPrimitive)
            ?.contentOrNull
            ?.takeIf { strategy -> strategy == "IPOnDemand" || strategy == "IPIfNonMatch" }
            ?: "IPIfNonMatch"
        val directRule = JsonObject(
            linkedMapOf(
                "type" to JsonPrimitive("field"),
                "ip" to JsonArray(activePrefixes.map(::JsonPrimitive)),
                "outboundTag" to JsonPrimitive("smart-routing-direct"),
            ),
        )
        // The direct rule goes first because Xray checks rules in order, so no earlier rule can
        // send these prefixes elsewhere.
        val rules = listOf(directRule) + existingRules

        return JsonObject(
            root + mapOf(
                "outbounds" to JsonArray(outbounds),
                "routing" to JsonObject(
                    routing + mapOf(
                        "domainStrategy" to JsonPrimitive(domainStrategy),
                        "rules" to JsonArray(rules),
                    ),
                ),
            ),
        ).toString()
    }
}
