/*
 * Holds one notice push: id, channel, title and an optional page URL.
 */
package awg.feature.notice.domain

data class NoticePush(
    val id: Int,
    val channel: String,
    val title: String,
    val payloadUrl: String?,
)
