@file:Suppress("INVISIBLE_REFERENCE")
/*
 * Converts QuickLoginCheckResponse to and from a kotlinx.serialization structure with one nullable
 * element, request, whose contents LoginResponseSerializer handles. The descriptor fixes that
 * element's name and index 0. serialize and deserialize both address the element by that index, so
 * the descriptor and the two methods must stay in step. Decoding either reads the element once in
 * order or loops over the indexes the format reports, and both paths build the response from
 * whatever was read.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializes [QuickLoginCheckResponse]
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object QuickLoginCheckResponseSerializer : GeneratedSerializer<QuickLoginCheckResponse> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("online.calsarex.client.android.login.QuickLoginCheckResponse") {
            // isOptional = false declares the element required in the descriptor, while the
            // nullable wrapper still lets its value be null.
            element("request", LoginResponseSerializer.nullable.descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LoginResponseSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): QuickLoginCheckResponse {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var local0: LoginResponse? = null
        // When the format decodes sequentially, element 0 is read once directly and no index loop
        // runs.
        if (dec.decodeSequentially()) {
            local0 = dec.decodeNullableSerializableElement(
                descriptor, 0, LoginResponseSerializer, null
            )
        } else {
            var flag: Boolean = true
            loop@ while (flag) {
                val index: Int = dec.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> flag = false
                    // Passing local0 as the previous value means a repeated index 0 is decoded
                    // with the earlier result at hand.
                    0 -> local0 = dec.decodeNullableSerializableElement(
                        descriptor, 0, LoginResponseSerializer, local0
                    )
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // If the input never carries index 0, local0 stays null and the response is built with a
        // null request.
        return QuickLoginCheckResponse(local0)
    }


    override fun serialize(encoder: Encoder, value: QuickLoginCheckResponse) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeNullableSerializableElement(
            descriptor, 0, LoginResponseSerializer, value.request
        )
        output.endStructure(descriptor)
    }
}
