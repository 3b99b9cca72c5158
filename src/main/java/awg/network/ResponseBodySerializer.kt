@file:Suppress("INVISIBLE_REFERENCE")
/*
 * Serializes the two-field ResponseBody envelope, data as a raw JsonObject and error as an
 * ErrorSection, through kotlinx.serialization's structure API. The descriptor fixes element
 * indexes 0 and 1, which deserialize and serialize both use to match fields.
 */
package awg.network

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject

@OptIn(InternalSerializationApi::class)
object ResponseBodySerializer : GeneratedSerializer<ResponseBody> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("awg.network.ResponseBody", this, 2).apply {
        addElement("data", false)
        addElement("error", false)
    }

    /**
     * Both children are nullable, matching the nullable element decode and encode calls below.
     */
    override fun childSerializers() = arrayOf<KSerializer<*>>(JsonObject.serializer().nullable, ErrorSection.serializer().nullable)
    override fun deserialize(decoder: Decoder): ResponseBody = decoder.decodeStructure(descriptor) {
        var data: JsonObject? = null
        var error: ErrorSection? = null

        // Decoders that report sequential mode supply elements in descriptor order, so each is
        // read once with no index lookup.
        if (decodeSequentially()) {
            data = decodeNullableSerializableElement(descriptor, 0, JsonObject.serializer(), null)
            error = decodeNullableSerializableElement(descriptor, 1, ErrorSection.serializer(), null)
        } else {
            var complete = true
            // Otherwise keys may arrive in any order, a key absent from the input leaves its field
            // null, and the previous value is passed back in so a repeated key is decoded against
            // it.
            while (complete) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        data = decodeNullableSerializableElement(descriptor, 0, JsonObject.serializer(), data)
                    }
                    1 -> {
                        error = decodeNullableSerializableElement(descriptor, 1, ErrorSection.serializer(), error)
                    }
                    DECODE_DONE -> complete = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        ResponseBody(data, error)
    }

    /**
     * Both elements are always handed to the encoder, null ones included, in descriptor order.
     */
    override fun serialize(encoder: Encoder, value: ResponseBody) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, JsonObject.serializer(), value.data)
        encodeNullableSerializableElement(descriptor, 1, ErrorSection.serializer(), value.error)
    }
}
