/*
 * Stateless helpers for reading Xray log lines. They hold patterns for timestamps, session IDs and
 * destinations, plus functions that classify a message, mask destination addresses and extract the
 * outbound tag a line was routed through.
 */
package vpn.log

/**
 * The match includes the trailing space, so removing it leaves just the line body.
 */
val XRAY_TIMESTAMP = Regex("""^\d{4}/\d{2}/\d{2} \d{2}:\d{2}:\d{2}(\.\d+)? """)

// Matches the [N] session ID Xray prepends to each log line body.
val XRAY_SESSION_ID = Regex("""\[\d+] """)

// Timestamp with a millisecond fractional-second part.
val XRAY_TIMESTAMP_MS = Regex("""^\d{4}/\d{2}/\d{2} \d{2}:\d{2}:\d{2}\.\d{3}""")

// Destination field in an Xray access log line, e.g. "from ... tcp:203.0.113.78:443 accepted".
// Captures the transport prefix so the replacement can keep it.
val XRAY_DESTINATION = Regex("""\b(tcp|udp):[^\s\]\[,]*[^\s\]\[,:]""")

// Go dial format: "dial tcp 203.0.113.4:443" or "dial tcp [::1]:443"
// The destination is whitespace-prefixed by the transport name.
val GO_DIAL_DESTINATION = Regex("""\b(tcp|udp) (?:\[[0-9a-fA-F:]+]|[A-Za-z0-9.-]+):\d+""")

/**
 * The checks run in order and the first hit wins, so "observatory timeout" is classified as
 * OBSERVATORY, not TIMEOUT.
 */
fun classifyXrayError(msg: String): XrayErrorKind = when {
    msg.contains("observatory", ignoreCase = true) -> XrayErrorKind.OBSERVATORY
    // "Xray " prefix limits this to the startup banner.
    msg.contains("Xray ", ignoreCase = false) && msg.contains(" started", ignoreCase = false) -> XrayErrorKind.STARTED
    msg.contains("timeout", ignoreCase = true) -> XrayErrorKind.TIMEOUT
    msg.contains("EOF", ignoreCase = false) -> XrayErrorKind.EOF
    else -> XrayErrorKind.OTHER
}

// Replaces the address:port portion of destination log tokens with <host> / <port> placeholders
// while preserving the transport prefix (tcp / udp).
fun maskXrayDestinations(msg: String): String {
    val maskAccess = XRAY_DESTINATION.replace(msg) { match ->
        "${match.groupValues[1]}:<host>:<port>"
    }
    return GO_DIAL_DESTINATION.replace(maskAccess) { match ->
        val transport = match.groupValues[1]
        "$transport <host>:<port>"
    }
}

fun parseVia(body: String): String? {
    // Access log style: the outbound tag follows the last " -> ", up to an optional " email:" part.
    val arrowIdx: Int = body.lastIndexOf(" -> ")
    if (arrowIdx >= 0) {
        val afterArrow = body.substring(arrowIdx + 4)
        val emailIdx: Int = afterArrow.indexOf(" email:")
        val afterArrowClean: String = if (emailIdx != -1) afterArrow.substring(0, emailIdx) else afterArrow
        val trimmed: String = afterArrowClean.trim()
        // Example: "[in -> proxy] email: u" is cut to "proxy]" and then loses the bracket, giving
        // "proxy".
        val rawTag: String = if (trimmed.endsWith("]")) trimmed.removeSuffix("]") else trimmed
        // An arrow followed by an empty tag returns null without trying the bracket fallback.
        if (rawTag.isNotEmpty()) return rawTag
    } else {
        // Fallback: last bracket-enclosed token for lines without " -> "
        val lastOb: Int = body.lastIndexOf('[')
        val lastCb: Int = body.lastIndexOf(']')
        // A "]" must follow the last "[": "[direct]" gives "direct", and "[]" gives null.
        if (lastOb >= 0 && lastCb > lastOb) {
            return body.substring(lastOb + 1, lastCb).takeIf { it.isNotEmpty() }
        }
    }
    return null
}
