/*
 * Companion of GetCountryListResponse: hands out its serializer.
 */
package online.calsarex.client.android.main.data.model;

import kotlinx.serialization.KSerializer;

public final class GetCountryListResponse$Companion {
    public final KSerializer<GetCountryListResponse> serializer() {
        return GetCountryListResponse$$serializer.INSTANCE;
    }
}
