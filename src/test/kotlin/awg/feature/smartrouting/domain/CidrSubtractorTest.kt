/*
 * Checks CidrSubtractor's parsing of CIDR text and its conversion of address ranges back to CIDR
 * strings, for both IPv4 and IPv6. normalize chains parseCidr into toCidrs, so a single block
 * round-trips as one string with its host bits cleared and IPv6 printed uncompressed.
 */
package awg.feature.smartrouting.domain

import java.math.BigInteger
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CidrSubtractorTest {
    private fun normalize(cidr: String) = CidrSubtractor.toCidrs(CidrSubtractor.parseCidr(cidr))

    @Test
    fun parsesBothFamiliesToTheirAlignedBlock() {
        assertEquals(listOf("10.0.0.0/24"), normalize(" 10.0.0.5/24 "))
        assertEquals(listOf("10.0.0.7/32"), normalize("10.0.0.7"))
        assertEquals(listOf("0.0.0.0/0"), normalize("0.0.0.0/0"))
        assertEquals(listOf("fe80:0:0:0:0:0:0:0/64"), normalize("fe80::1/64"))
        assertEquals(listOf("64:ff9b:0:0:0:0:102:304/128"), normalize("64:ff9b::1.2.3.4"))
        assertEquals(listOf("0:0:0:0:0:0:0:0/0"), normalize("::/0"))
        // An IPv4-mapped address stays in the IPv6 family with its /104 prefix.
        assertEquals(listOf("0:0:0:0:0:ffff:a00:0/104"), normalize("::ffff:10.0.0.0/104"))
    }

    @Test
    fun aRangeBecomesTheFewestAlignedBlocks() {
        fun ip(text: String) = BigInteger(1, InetAddress.getByName(text).address)
        // The third argument is the family's bit width, 32 for IPv4.
        val range = CidrSubtractor.IpRange(ip("10.0.0.1"), ip("10.0.0.6"), 32)

        // Worked: 1 is odd, so it stands alone as /32; 2–3 and 4–5 are aligned pairs (/31); 6 has
        // no partner inside the range, so /32.
        assertEquals(listOf("10.0.0.1/32", "10.0.0.2/31", "10.0.0.4/31", "10.0.0.6/32"), CidrSubtractor.toCidrs(range))
    }

    @Test
    fun malformedInputIsRefused() {
        listOf(
            "10.0.0.1/33", "10.0.0.1/x", "10.0.0.0/8/1", "1.2.3", "256.1.1.1",
            "1::2::3", "1:2:3:4:5:6:7:8:9", "1:2:3:4:5:6:7:8::", "1.2.3.4:5::", "12345::", "g::",
        ).forEach { bad ->
            assertThrows(bad, IllegalArgumentException::class.java) { CidrSubtractor.parseCidr(bad) }
        }
    }
}
