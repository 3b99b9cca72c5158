/*
 * Checks which addresses HostShortener keeps and how its patterns match: each kept host becomes
 * one quoted regex in knownHosts that matches the host only as a whole token.
 */
package vpn.log

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HostShortenerTest {
    @Test
    fun registersNamedHostsLongestFirstAndMatchesThemAsWholeTokens() {
        val shortener = HostShortener()
        shortener.register(listOf("https://sg-01.example/p?q=1", "10.0.0.1", "localhost", "[2001:db8::1]:443"))
        shortener.register(listOf("de-2.example.net:443", "sg-01.example"))

        val hosts = shortener.knownHosts.get()
        // Only named hosts remain, without scheme, path or port; sg-01.example, registered twice,
        // appears once, and the longer name comes first.
        assertEquals(listOf("de-2.example.net", "sg-01.example"), hosts.map { it.pattern.substringAfter("\\Q").substringBefore("\\E") })
        val sg = hosts[1]
        assertTrue(sg.containsMatchIn("connect to sg-01.example:443 failed"))
        assertFalse(sg.containsMatchIn("xsg-01.example"))
        assertFalse(sg.containsMatchIn("sg-01.example.net"))
        assertFalse(sg.containsMatchIn("sg-01xexample"))
    }
}
