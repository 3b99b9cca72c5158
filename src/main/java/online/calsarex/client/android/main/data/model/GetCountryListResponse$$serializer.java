/*
 * Serializer of GetCountryListResponse: one required element, country_list, whose list serializer
 * comes from the response's $childSerializers. Decoding records the seen elements and hands them to
 * the response's constructor, which rejects a missing country_list.
 */
package online.calsarex.client.android.main.data.model;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for GetCountryListResponse, used through the single shared INSTANCE. Its descriptor
 * is built once in the static block below. Both encoding and decoding read the list serializer
 * from the response's $childSerializers[0], so the two directions always agree on the element
 * format.
 */
public final class GetCountryListResponse$$serializer implements GeneratedSerializer<GetCountryListResponse> {
    public static final GetCountryListResponse$$serializer INSTANCE = new GetCountryListResponse$$serializer();
    private static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor(
                "online.calsarex.client.android.main.data.model.GetCountryListResponse", INSTANCE, 1);
        // The second argument is false, so country_list is marked as not optional. The name must
        // match the key in the server's JSON, because decodeElementIndex maps input keys to index
        // 0 by this name.
        desc.addElement("country_list", false);
        descriptor = desc;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        // This is the same lazily held serializer that deserialize and serialize fetch, kept here
        // as the only child, in element order.
        return new KSerializer[]{(KSerializer) GetCountryListResponse.$childSerializers[0].getValue()};
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        // The response has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public GetCountryListResponse deserialize(Decoder decoder) {
        KSerializer listSerializer = (KSerializer) GetCountryListResponse.$childSerializers[0].getValue();
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // This is a bitmask of the elements read, where bit 0 (value 1) stands for country_list.
        // For example, an input with country_list gives 1 and an empty object gives 0.
        int seenFields = 0;
        List countryList = null;
        while (true) {
            // The decoder reports elements in input order. DECODE_DONE marks the end of the object
            // and leaves the loop.
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            } else if (index == 0) {
                // The list decoded so far is passed as the previous value, which matters only if
                // the key appears more than once in the input.
                countryList = (List) input.decodeSerializableElement(descriptor, 0, listSerializer, countryList);
                seenFields |= 1;
            } else {
                // An index other than 0 is not in this descriptor, so decoding fails rather than
                // skipping it.
                throw new UnknownFieldException(index);
            }
        }
        // This must run after the loop so the decoder closes the object before the result is
        // built.
        input.endStructure(descriptor);
        return new GetCountryListResponse(seenFields, countryList);
    }

    @Override
    public void serialize(Encoder encoder, GetCountryListResponse value) {
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // country_list is always written, with no check for a default value.
        output.encodeSerializableElement(descriptor, 0,
                (KSerializer) GetCountryListResponse.$childSerializers[0].getValue(), value.countryList);
        output.endStructure(descriptor);
    }
}
