/*
 * Short fingerprint of a config for log lines: the first 8 hex digits of its SHA-256.
 */
package vpn.log

import java.security.MessageDigest

fun sha8(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }
        .take(8)
