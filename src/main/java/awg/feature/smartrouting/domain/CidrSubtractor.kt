/*
 * Converts textual IPv4 and IPv6 CIDRs into inclusive numeric ranges held as unsigned BigIntegers,
 * and turns such a range back into the fewest CIDR blocks that cover it. parseCidr relies on
 * parseAddress, which sends colon-containing text to the IPv6 group parser and everything else to
 * the IPv4 byte parser, and returns big-endian bytes with the family's bit width. toCidrs walks a
 * range greedily, emitting the largest aligned block at each position, and formats addresses
 * through toFixedLength. Nothing is shared between calls, and bad input surfaces as
 * IllegalArgumentException.
 */
package awg.feature.smartrouting.domain

import java.math.BigInteger
import java.net.Inet6Address
import java.net.InetAddress

/**
 * Parses an IP CIDR like `10.0.0.5/32` or `::1/128` into a numeric [IpRange] and converts a
 * range back into the minimal covering CIDR list. The range form is what makes compressing a
 * residual into CIDRs correct and tight.
 */
object CidrSubtractor {

    /**
     * start and end are both inclusive; bitLength is 32 or 128 and decides the family for
     * formatting.
     */
    data class IpRange(val start: BigInteger, val end: BigInteger, val bitLength: Int)

    /** Parses `ip/prefix` (or a bare address, treated as a single host). Throws [IllegalArgumentException] if invalid. */
    fun parseCidr(input: String): IpRange {
        val trimmed = input.trim()
        val parts = trimmed.split('/')
        if (parts.size !in 1..2) {
            throw IllegalArgumentException("Invalid CIDR: $input")
        }
        val (bytes, bitLength) = parseAddress(parts[0])
        /**
         * A missing prefix means a single host; a non-numeric prefix throws NumberFormatException,
         * itself an IllegalArgumentException.
         */
        val prefix = parts.getOrNull(1)?.toInt() ?: bitLength
        if (prefix !in 0..bitLength) {
            throw IllegalArgumentException("Invalid CIDR prefix length: $input")
        }
        val address = BigInteger(1, bytes)
        val hostMask = BigInteger.ONE.shiftLeft(bitLength - prefix).subtract(BigInteger.ONE)
        val start = address.andNot(hostMask)
        val end = start.add(hostMask)
        return IpRange(start, end, bitLength)
    }

    /** Returns the minimal CIDR list covering [range] (single family). */
    fun toCidrs(range: IpRange): ArrayList<String> {
        val result = ArrayList<String>()
        var cursor = range.start
        val end = range.end
        while (cursor <= end) {
            // Counts trailing zero bits, which is how far the cursor is aligned; zero is aligned
            // to the whole width, since lowestSetBit would give -1.
            val first = if (cursor.signum() == 0) range.bitLength else cursor.lowestSetBit
            // floor(log2) of the count of addresses left, so the block never runs past end.
            val length = end.subtract(cursor).add(BigInteger.ONE).bitLength() - 1
            // For 10.0.0.1..10.0.0.6 this yields .1/32, .2/31, .4/31, .6/32.
            val maxAligned = minOf(first, length)
            val hostBits = maxAligned
            val prefix = range.bitLength - hostBits
            val byteLength = range.bitLength / 8
            val address = cursor.toFixedLength(byteLength)
            val host = if (byteLength == 4) {
                address.joinToString(".") { (it.toInt() and 0xff).toString() }
            } else {
                // Raw 16 bytes give an IPv6 textual form without any name lookup.
                Inet6Address.getByAddress(null, address, -1).hostAddress ?: ""
            }
            result += "$host/$prefix"
            // Advances past the emitted block of 2^hostBits addresses.
            cursor = cursor.add(BigInteger.ONE.shiftLeft(hostBits))
        }
        return result
    }

    private fun parseAddress(text: String): Pair<ByteArray, Int> {
        return if (text.contains(':')) {
            val halves = text.split("::")
            if (halves.size > 2) {
                throw IllegalArgumentException("Invalid IPv6 address: $text")
            }
            val head = parseIpv6Groups(halves[0], text)
            val tail = if (halves.size == 2) parseIpv6Groups(halves[1], text) else emptyList()
            val used = head.size + tail.size
            // With "::" at least one group must be elided; without it exactly eight groups are
            // required.
            if (if (halves.size == 2) used >= 8 else used != 8) {
                throw IllegalArgumentException("Invalid IPv6 address: $text")
            }
            // For fe80::1 the head [fe80] and tail [1] get six zero groups between them.
            val groups = head + MutableList(8 - used) { 0 } + tail
            val bytes = ByteArray(16)
            groups.forEachIndexed { i, group ->
                bytes[i * 2] = (group shr 8).toByte()
                bytes[i * 2 + 1] = group.toByte()
            }
            bytes to 128
        } else {
            parseIpv4AddressBytes(text, "Invalid IPv4 address: $text") to 32
        }
    }

    /**
     * An empty segment, from a leading or trailing "::", contributes no groups.
     */
    fun parseIpv6Groups(segment: String, original: String): List<Int> {
        if (segment.isEmpty()) return emptyList()
        val chunks = segment.split(':')
        val groups = ArrayList<Int>()
        chunks.forEachIndexed { index, chunk ->
            if (chunk.contains('.')) {
                // embedded IPv4 must be last and counts as two groups
                if (index != chunks.size - 1) {
                    throw IllegalArgumentException("Invalid IPv6 address: $original")
                }
                val v4 = parseIpv4AddressBytes(chunk, "Invalid IPv6 address: $original")
                // Packs two IPv4 octets into each 16-bit group.
                groups += ((v4[0].toInt() and 0xff) shl 8) or (v4[1].toInt() and 0xff)
                groups += ((v4[2].toInt() and 0xff) shl 8) or (v4[3].toInt() and 0xff)
            } else {
                if (chunk.length !in 1..4 || !chunk.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) {
                    throw IllegalArgumentException("Invalid IPv6 address: $original")
                }
                groups += chunk.toInt(16)
            }
        }
        return groups
    }

    fun parseIpv4AddressBytes(text: String, errorMessage: String): ByteArray {
        val parts = text.split('.')
        if (parts.size != 4) {
            throw IllegalArgumentException(errorMessage)
        }
        val bytes = ByteArray(4)
        for (i in 0 until 4) {
            val value = parts[i].toInt()
            if (value !in 0..255) {
                throw IllegalArgumentException(errorMessage)
            }
            bytes[i] = value.toByte()
        }
        return bytes
    }

    /** Left-pads a non-negative [BigInteger] to [byteLength] bytes (big-endian). */
    private fun BigInteger.toFixedLength(byteLength: Int): ByteArray {
        // toByteArray is two's-complement and may carry an extra leading sign byte; copying only
        // the low bytes drops it and left-pads short values.
        val raw = toByteArray()
        val out = ByteArray(byteLength)
        val copyLen = minOf(raw.size, byteLength)
        System.arraycopy(raw, raw.size - copyLen, out, byteLength - copyLen, copyLen)
        return out
    }
}
