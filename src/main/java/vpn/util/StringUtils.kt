/*
 * Text helpers: e-mail check, picking a localized text, and splitting a relative path from its
 * query parameters.
 */
package vpn.util

import android.util.Patterns

fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

/** The text for [language], else the English one, else an empty string. */
fun resolveLocalizedText(language: String, texts: Map<String, String>): String =
    texts[language] ?: texts["en"] ?: ""

/** "vpn/config?country=de&key_type=x" gives "vpn/config" and {country=de, key_type=x}. */
fun String.splitPathAndQueryParams(): Pair<String, Map<String, String>> {
    val path = substringBefore('?')
    val query = substringAfter('?', "")
    val params = query.split('&').filter { it.isNotEmpty() }.associate {
        it.substringBefore('=') to it.substringAfter('=', "")
    }
    return path to params
}
