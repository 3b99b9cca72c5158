/*
 * Serializable support topic with an id, a title and its questions, all defaulting to empty.
 */
package online.calsarex.client.android.support.data

import kotlinx.serialization.Serializable

@Serializable
data class Topic(
    val id: String = "",
    val title: String = "",
    val questions: List<Question> = emptyList(),
)
