/*
 * Body of the change-server request.
 */
package awg.feature.changeserver.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sent as the JSON body of the change-server POST; its keys match the query parameters of the
 * check call.
 */
@Serializable
data class ChangeServerRequest(
    @SerialName("public_request_id") val publicRequestId: String,
    @SerialName("key_type") val keyType: String,
    @SerialName("iso_country_code") val isoCountryCode: String,
)
