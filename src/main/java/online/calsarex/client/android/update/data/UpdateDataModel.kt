/*
 * The app update data from remote config: versions below min_version must update, versions below
 * latest_version may; localized messages by language and the store link.
 */
package online.calsarex.client.android.update.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateDataModel(
    @SerialName("min_version") val minVersion: String? = null,
    @SerialName("latest_version") val latestVersion: String? = null,
    @SerialName("required_message") val requiredMessage: Map<String, String> = emptyMap(),
    @SerialName("available_message") val availableMessage: Map<String, String> = emptyMap(),
    val link: String = "",
)
