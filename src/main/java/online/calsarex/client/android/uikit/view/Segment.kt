/*
 * One connection segment of the remote config list (title, optional localized titles, the AWG and
 * VLESS paths and the type key) and its localized title; both are read through the serializers
 * beside them.
 */
package online.calsarex.client.android.uikit.view

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SegmentSerializer::class)
data class Segment(
    val title: String,
    val titleLocalized: LocalizedTitle? = null,
    val relativePath: String,
    val anonymousPath: String? = null,
    val relativePathVless: String? = null,
    val anonymousRelativePathVless: String? = null,
    val typeKey: String,
) {
    /** The decoding constructor: seen1 has bit i set for each element read; title, relative_path and type_key are required. */
    @OptIn(InternalSerializationApi::class)
    constructor(
        title: String?,
        titleLocalized: LocalizedTitle?,
        relativePath: String?,
        anonymousPath: String?,
        relativePathVless: String?,
        anonymousRelativePathVless: String?,
        typeKey: String?,
        seen1: Int,
    ) : this(
        title.also { if (seen1 and 69 != 69) throwMissingFieldException(seen1, 69, SegmentSerializer.descriptor) }!!,
        titleLocalized, relativePath!!, anonymousPath, relativePathVless, anonymousRelativePathVless, typeKey!!,
    )
}

@Serializable(with = LocalizedTitleSerializer::class)
data class LocalizedTitle(val ru: String? = null, val en: String? = null) {
    /** The decoding constructor; both elements are optional, so seen1 only records which were read. */
    constructor(seen1: Int, ru: String?, en: String?) : this(ru, en)
}
