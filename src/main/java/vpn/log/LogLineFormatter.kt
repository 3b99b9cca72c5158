/*
 * Renders key/value pairs as " key=value" tokens in input order. A pair whose value is null is
 * dropped entirely.
 */
package vpn.log

import java.util.Locale

internal object LogLineFormatter {
    /**
     * One log line: time, severity mark and event tag, then the category fields and the fields the
     * message gives (a list of pairs, or any other value as msg), masked as a whole.
     */
    fun formatLine(
        time: String,
        severity: LogSeverity,
        event: VpnLogEvent,
        context: List<Pair<String, Any?>>,
        message: () -> Any?,
        mask: (String) -> String,
    ): String {
        @Suppress("UNCHECKED_CAST")
        val fields = when (val m = message()) {
            is List<*> -> m as List<Pair<String, Any?>>
            else -> listOf("msg" to m)
        }
        return mask("$time ${severity.mark} ${event.tag}" + formatFields(context + fields))
    }

    fun formatFields(context: List<Pair<String, Any?>>): String = buildString {
        for ((key, value) in context) {
            // Enums become lowercase names, and iterables and arrays are joined with commas.
            val rendered = when (value) {
                null -> null
                is Boolean, is Number -> value.toString()
                is Enum<*> -> value.name.lowercase(Locale.ROOT)
                is Iterable<*> -> value.joinToString(",") { it.toString() }
                is Array<*> -> value.joinToString(",") { it.toString() }
                else -> value.toString()
            }?.let(::sanitize)?.let {
                // For example, "no route" becomes "\"no route\"" and "" becomes "\"\"", so a token
                // always stays one word.
                if (it.isEmpty() || it.any { character -> character.isWhitespace() }) "\"$it\"" else it
            } ?: continue
            append(' ').append(key).append('=').append(rendered)
        }
    }

    /**
     * Swaps double quotes for single quotes so they cannot clash with the quoting above, turns
     * line breaks and tabs into spaces, and then trims.
     */
    fun sanitize(msg: String): String = msg
        .replace('"', '\'')
        .replace("\r\n", " ")
        .replace('\n', ' ')
        .replace('\r', ' ')
        .replace('\t', ' ')
        .trim()
}
