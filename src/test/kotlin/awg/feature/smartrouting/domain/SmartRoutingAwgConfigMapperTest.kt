/*
 * Checks that SmartRoutingAwgConfigMapper rewrites only the AllowedIPs lines, removing from each
 * listed block the prefixes of the same address family.
 */
package awg.feature.smartrouting.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class SmartRoutingAwgConfigMapperTest {
    @Test
    fun allowedIpsLinesLoseThePrefixesOfTheirFamily() {
        // The key is lower case, so the pattern must match regardless of case; ::/0 stays because
        // every prefix is IPv4.
        val config = "[Interface]\nAddress = 10.8.0.2/32\n[Peer]\nallowedips = 10.0.0.0/29, 172.16.5.0/24, ::/0\nEndpoint = 127.0.0.1:51820"
        val prefixes = listOf("10.0.0.0/32", "10.0.0.7/32", "172.16.0.0/12", "192.0.2.0/24")
        val mapper = SmartRoutingAwgConfigMapper()

        val result = SmartRoutingAwgConfigMapper.ALLOWED_IPS_LINE.replace(config) { mapper.replaceAllowedIps(it, prefixes) }

        assertEquals(
            "[Interface]\nAddress = 10.8.0.2/32\n[Peer]\n" +
                "allowedips = 10.0.0.1/32, 10.0.0.2/31, 10.0.0.4/31, 10.0.0.6/32, 0:0:0:0:0:0:0:0/0\n" +
                "Endpoint = 127.0.0.1:51820",
            result,
        )
    }
}
