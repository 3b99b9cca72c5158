/*
 * The backend's response envelope: the data section as raw JSON and the error section.
 */
package awg.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable(with = ResponseBodySerializer::class)
data class ResponseBody(val data: JsonObject?, val error: ErrorSection?)

@Serializable
data class ErrorSection(
    val reason: String? = null,
    val localizedMessage: String? = null,
)
