/*
 * Describes one connection config entry decoded from JSON with kotlinx.serialization, mapping
 * snake_case keys to properties.
 */
package awg.share.remoteconfig.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs title, relative_path and type_key; the other fields become null when missing.
 */
@Serializable
data class ConnectionConfigDTO(
    val title: String,
    @SerialName("title_localized")
    val titleLocalized: Map<String, String>? = null,
    @SerialName("relative_path")
    val relativePath: String,
    @SerialName("anonymous_path")
    val anonymousPath: String? = null,
    @SerialName("relative_path_vless")
    val relativePathVless: String? = null,
    @SerialName("anonymous_relative_path_vless")
    val anonymousRelativePathVless: String? = null,
    @SerialName("type_key")
    val typeKey: String,
)
