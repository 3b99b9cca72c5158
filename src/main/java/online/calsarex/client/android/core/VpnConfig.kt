/*
 * The "magic" request config a login key carries once decoded: the request's API key. Stored as
 * JSON (see MagicConfigMapper).
 */
package online.calsarex.client.android.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VpnConfig(
    @SerialName("api_key") val apiKey: String,
)
