/*
 * Reply of the check-change-server request: whether a server change is offered.
 */
package awg.feature.changeserver.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckChangeServerDTO(
    @SerialName("is_available") val isAvailable: Boolean,
)
