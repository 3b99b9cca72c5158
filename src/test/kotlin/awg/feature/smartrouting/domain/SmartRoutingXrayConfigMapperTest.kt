/*
 * Checks that SmartRoutingXrayConfigMapper adds a direct outbound and a leading routing rule that
 * sends the prefixes to it. It must also keep unrelated parts of the JSON intact. A config whose
 * root is not an object is refused. Applying the mapper twice must not add a second direct
 * outbound, so rewriting an already rewritten config stays stable.
 */
package awg.feature.smartrouting.domain

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SmartRoutingXrayConfigMapperTest {
    private val mapper = SmartRoutingXrayConfigMapper(Json)

    @Test
    fun prefixesGoDirectAheadOfTheRulesOnce() {
        val config = """{"log": {"loglevel": "warning"}, "outbounds": [{"protocol": "vless", "tag": "proxy"}],
            "routing": {"domainStrategy": "AsIs", "balancers": [], "rules": [{"type": "field", "outboundTag": "proxy"}]}}"""

        // Its own output is fed back in to show that the rewrite is idempotent.
        val once = mapper.excludingPrefixes(config, listOf("192.0.2.0/24"))
        val twice = Json.parseToJsonElement(mapper.excludingPrefixes(once, listOf("192.0.2.0/24"))).jsonObject
        // After two passes there is still one smart-routing-direct outbound, placed after the
        // existing proxy.
        assertEquals(listOf("proxy", "smart-routing-direct"), twice["outbounds"]!!.jsonArray.map { it.jsonObject["tag"]!!.jsonPrimitive.content })

        val mapped = Json.parseToJsonElement(once).jsonObject
        val routing = mapped["routing"]!!.jsonObject
        // An AsIs strategy is switched to IPIfNonMatch, while balancers and log are carried over
        // untouched.
        assertEquals("IPIfNonMatch", routing["domainStrategy"]!!.jsonPrimitive.content)
        assertEquals("[]", routing["balancers"].toString())
        val rules = routing["rules"]!!.jsonArray.map { it.jsonObject }
        // The direct rule goes first, so it is matched before the existing proxy rule.
        assertEquals(listOf("smart-routing-direct", "proxy"), rules.map { it["outboundTag"]!!.jsonPrimitive.content })
        assertEquals("""["192.0.2.0/24"]""", rules[0]["ip"].toString())
        assertEquals("""{"loglevel":"warning"}""", mapped["log"].toString())

        // IPOnDemand is kept rather than replaced with IPIfNonMatch.
        val onDemand = mapper.excludingPrefixes("""{"routing": {"domainStrategy": "IPOnDemand"}}""", listOf("192.0.2.0/24"))
        assertEquals("IPOnDemand", Json.parseToJsonElement(onDemand).jsonObject["routing"]!!.jsonObject["domainStrategy"]!!.jsonPrimitive.content)
    }

    @Test
    fun aConfigThatIsNotAnObjectIsRefused() {
        // "[]" is valid JSON but not an object, so the mapper throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { mapper.excludingPrefixes("[]", listOf("192.0.2.0/24")) }
    }
}
