@file:Suppress("INVISIBLE_REFERENCE")
/*
 * Converts Segment to and from any kotlinx.serialization format through a fixed seven-element
 * descriptor. serialize writes the elements in index order and skips the four nullable optional
 * ones when they are null, unless the format asks for defaults. deserialize reads either
 * sequentially or through an index loop. It records which indices appeared in a bit mask and
 * passes the values and that mask to the Segment constructor that takes seen1. The descriptor,
 * childSerializers and both methods must agree on the same index for each field.
 */
package online.calsarex.client.android.uikit.view

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SegmentSerializer : GeneratedSerializer<Segment> {
  /**
   * Each addElement call takes the next index, 0 to 6, and that index is the number used in every
   * encode and decode call below. The strings are the names the format sees.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("online.calsarex.client.android.uikit.view.Segment", this, 7).apply {
        // The false flag marks an element as required, and true marks it optional, so the input
        // may leave it out.
        addElement("title", false)
        addElement("title_localized", true)
        addElement("relative_path", false)
        addElement("anonymous_path", true)
        addElement("relative_path_vless", true)
        addElement("anonymous_relative_path_vless", true)
        addElement("type_key", false)
      }

  /**
   * This order must match the descriptor indices. The nullable wrappers at 1, 3, 4 and 5 line up
   * with the optional elements.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      LocalizedTitleSerializer.nullable,
      String.serializer(),
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer())

  override fun serialize(encoder: Encoder, `value`: Segment) {
    val descriptor_ = descriptor
    val output_ = encoder.beginStructure(descriptor_)
    output_.encodeStringElement(descriptor_, 0, value.title)
    // A null titleLocalized is omitted unless the format forces defaults. With every optional
    // field null, a JSON result holds only title, relative_path and type_key.
    if (output_.shouldEncodeElementDefault(descriptor_, 1) || value.titleLocalized != null)
        output_.encodeNullableSerializableElement(descriptor_, 1, LocalizedTitleSerializer,
            value.titleLocalized)
    output_.encodeStringElement(descriptor_, 2, value.relativePath)
    if (output_.shouldEncodeElementDefault(descriptor_, 3) || value.anonymousPath != null)
        output_.encodeNullableSerializableElement(descriptor_, 3, String.serializer(),
            value.anonymousPath)
    if (output_.shouldEncodeElementDefault(descriptor_, 4) || value.relativePathVless != null)
        output_.encodeNullableSerializableElement(descriptor_, 4, String.serializer(),
            value.relativePathVless)
    if (output_.shouldEncodeElementDefault(descriptor_, 5) || value.anonymousRelativePathVless !=
        null) output_.encodeNullableSerializableElement(descriptor_, 5, String.serializer(),
        value.anonymousRelativePathVless)
    output_.encodeStringElement(descriptor_, 6, value.typeKey)
    output_.endStructure(descriptor_)
  }

  override fun deserialize(decoder: Decoder): Segment {
    val descriptor_ = descriptor
    val input_ = decoder.beginStructure(descriptor_)
    // Bit i is set when element i has been read. For example, reading only title, relative_path
    // and type_key gives 1 | 4 | 64 = 69.
    var local_bitField0_ = 0
    var local_title: String? = null
    var local_titleLocalized: LocalizedTitle? = null
    var local_relativePath: String? = null
    var local_anonymousPath: String? = null
    var local_relativePathVless: String? = null
    var local_anonymousRelativePathVless: String? = null
    var local_typeKey: String? = null
    // A true result means the format promises every element in descriptor order, so all seven are
    // read unconditionally and the mask ends at 127.
    if (input_.decodeSequentially()) {
      local_title = input_.decodeStringElement(descriptor_, 0)
      local_bitField0_ = local_bitField0_ or 1
      // The current local, null on the first read, is passed as the previous value for the decoder
      // to use.
      local_titleLocalized =
          input_.decodeNullableSerializableElement<LocalizedTitle>(descriptor_, 1,
          LocalizedTitleSerializer, local_titleLocalized)
      local_bitField0_ = local_bitField0_ or 2
      local_relativePath = input_.decodeStringElement(descriptor_, 2)
      local_bitField0_ = local_bitField0_ or 4
      local_anonymousPath =
          input_.decodeNullableSerializableElement<String>(descriptor_, 3, String.serializer(),
          local_anonymousPath)
      local_bitField0_ = local_bitField0_ or 8
      local_relativePathVless =
          input_.decodeNullableSerializableElement<String>(descriptor_, 4, String.serializer(),
          local_relativePathVless)
      local_bitField0_ = local_bitField0_ or 16
      local_anonymousRelativePathVless =
          input_.decodeNullableSerializableElement<String>(descriptor_, 5, String.serializer(),
          local_anonymousRelativePathVless)
      local_bitField0_ = local_bitField0_ or 32
      local_typeKey = input_.decodeStringElement(descriptor_, 6)
      local_bitField0_ = local_bitField0_ or 64
    } else {
      run {
        var inputElementIndex_ = true
        while (inputElementIndex_) {
          // The call returns the index of the next present element or DECODE_DONE. A repeated
          // index overwrites the earlier value, and OR-ing its bit again changes nothing. An index
          // outside 0 to 6 throws UnknownFieldException.
          val index_ = input_.decodeElementIndex(descriptor_)
          when (index_) {
            CompositeDecoder.DECODE_DONE -> inputElementIndex_ = false
            0 -> {
              local_title = input_.decodeStringElement(descriptor_, 0)
              local_bitField0_ = local_bitField0_ or 1
            }
            1 -> {
              local_titleLocalized =
                  input_.decodeNullableSerializableElement<LocalizedTitle>(descriptor_, 1,
                  LocalizedTitleSerializer, local_titleLocalized)
              local_bitField0_ = local_bitField0_ or 2
            }
            2 -> {
              local_relativePath = input_.decodeStringElement(descriptor_, 2)
              local_bitField0_ = local_bitField0_ or 4
            }
            3 -> {
              local_anonymousPath =
                  input_.decodeNullableSerializableElement<String>(descriptor_, 3, String.serializer(),
                  local_anonymousPath)
              local_bitField0_ = local_bitField0_ or 8
            }
            4 -> {
              local_relativePathVless =
                  input_.decodeNullableSerializableElement<String>(descriptor_, 4, String.serializer(),
                  local_relativePathVless)
              local_bitField0_ = local_bitField0_ or 16
            }
            5 -> {
              local_anonymousRelativePathVless =
                  input_.decodeNullableSerializableElement<String>(descriptor_, 5, String.serializer(),
                  local_anonymousRelativePathVless)
              local_bitField0_ = local_bitField0_ or 32
            }
            6 -> {
              local_typeKey = input_.decodeStringElement(descriptor_, 6)
              local_bitField0_ = local_bitField0_ or 64
            }
            else -> throw UnknownFieldException(index_)
          }
        }
      }
    }
    // This closes the structure opened by beginStructure once the elements have been read.
    input_.endStructure(descriptor_)
    // Required fields that never appeared are still null here, and the seen1 mask is what records
    // their absence.
    return Segment(
      title = local_title,
      titleLocalized = local_titleLocalized,
      relativePath = local_relativePath,
      anonymousPath = local_anonymousPath,
      relativePathVless = local_relativePathVless,
      anonymousRelativePathVless = local_anonymousRelativePathVless,
      typeKey = local_typeKey,
      seen1 = local_bitField0_)
  }
}
