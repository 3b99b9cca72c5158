/*
 * Reply of the change-server request: whether the server was changed.
 */
package awg.feature.changeserver.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeServerDTO(
    @SerialName("is_success") val isSuccess: Boolean,
)
