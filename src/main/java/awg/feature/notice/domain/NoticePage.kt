package awg.feature.notice.domain

/**
 * Identifies one notice page by its URL, with its source, channel and id.
 */
data class NoticePage(
    val url: String,
    val source: String,
    val channel: String,
    val id: Int,
)
