@file:Suppress("INVISIBLE_REFERENCE")
/*
 * Converts LocalizedTitle to and from any kotlinx.serialization format as a structure with two
 * optional nullable string fields, ru at index 0 and en at index 1. deserialize reads fields in
 * whatever order the decoder yields them and records in a bit mask which ones appeared. It then
 * passes that mask with the values to LocalizedTitle's constructor. serialize writes the fields in
 * index order and leaves a null field out unless the encoder asks for defaults.
 */
package online.calsarex.client.android.uikit.view

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object LocalizedTitleSerializer : GeneratedSerializer<LocalizedTitle> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "online.calsarex.client.android.uikit.view.LocalizedTitle",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        // The true flag marks each element optional, so input may omit either key.
        addElement("ru", true)
        addElement("en", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): LocalizedTitle {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var ru: String?
        var en: String?
        val bitMask0: Int

        // In sequential mode the decoder supplies every element in index order, so both are read
        // and the mask is set to 0b11.
        if (compositeDecoder.decodeSequentially()) {
            ru = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
            en = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
            bitMask0 = 0b0000_0000_0000_0000_0000_0000_0000_0011
        } else {
            var localBitMask = 0
            var shouldDecode = true
            ru = null
            en = null
            while (shouldDecode) {
                // An index of -1 means the structure has no more elements and ends the loop; any
                // index other than 0 or 1 throws UnknownFieldException.
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (elementIndex) {
                    -1 -> shouldDecode = false
                    0 -> {
                        // A repeated key is decoded again, and the later value replaces the
                        // earlier one.
                        ru = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, ru)
                        // Bit 0 records that ru appeared; e.g. input holding only en ends with
                        // mask 0b10 and ru left null.
                        localBitMask = localBitMask or 0b0000_0000_0000_0000_0000_0000_0000_0001
                    }
                    1 -> {
                        en = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, en)
                        localBitMask = localBitMask or 0b0000_0000_0000_0000_0000_0000_0000_0010
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
            bitMask0 = localBitMask
        }

        compositeDecoder.endStructure(descriptor)
        return LocalizedTitle(bitMask0, ru, en)
    }

    override fun serialize(encoder: Encoder, value: LocalizedTitle) {
        val en = value.en
        val ru = value.ru
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)

        // A null ru is left out unless shouldEncodeElementDefault says defaults must be written;
        // e.g. ru null with en set encodes only en.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || ru != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, ru)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || en != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer, en)
        }

        compositeEncoder.endStructure(descriptor)
    }
}
