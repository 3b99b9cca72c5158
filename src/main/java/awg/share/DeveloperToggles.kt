/*
 * URL helpers for the notice pages: the page in the user's language is the page's file name with
 * "-<language>" before its extension (welcome.html gives welcome-de.html).
 */
package awg.share

object DeveloperToggles {
    @JvmStatic
    fun localizedPageUrl(url: String, language: String): String {
        val path = url.substringBefore('?').substringBefore('#')
        val dot = path.lastIndexOf('.')
        if (dot <= path.lastIndexOf('/')) return url
        return url.substring(0, dot) + "-" + language + url.substring(dot)
    }
}
