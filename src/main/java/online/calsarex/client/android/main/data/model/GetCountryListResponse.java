/*
 * Holds the country list decoded by kotlinx.serialization. The serializer for the list elements is
 * built lazily from a factory held in $childSerializers.
 */
package online.calsarex.client.android.main.data.model;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

import online.calsarex.client.android.navigation.MainGraph$$ExternalSyntheticLambda0;

@Serializable
public final class GetCountryListResponse {
    public static final GetCountryListResponse$Companion Companion = new GetCountryListResponse$Companion();
    public static final Lazy[] $childSerializers;
    public final List countryList;

    static {
        MainGraph$$ExternalSyntheticLambda0 serializerFactory = new MainGraph$$ExternalSyntheticLambda0(6);
        // In PUBLICATION mode, concurrent first reads may each run the factory, and the first
        // result is kept.
        $childSerializers = new Lazy[]{LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerFactory)};
    }

    public GetCountryListResponse(int seenFields, List countryList) {
        // countryList is required
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1,
                    GetCountryListResponse$$serializer.INSTANCE.getDescriptor());
        }
        this.countryList = countryList;
    }
}
