/*
 * Body of the VLESS key download: data.xray_config holds the xray JSON config; error carries the
 * backend's code and localized message.
 */
package online.calsarex.client.android.vlesskey.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class VlessKeyResponse(
    val data: Data? = null,
    val error: Error? = null,
) {
    @Serializable
    data class Data(
        @SerialName("xray_config") val xrayConfig: JsonElement? = null,
    )

    @Serializable
    data class Error(
        val code: String? = null,
        val localizedMessage: String? = null,
    )
}
