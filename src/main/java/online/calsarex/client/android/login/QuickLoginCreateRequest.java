/*
 * A request with no fields, held as the single INSTANCE and serialized through a lazily built
 * serializer. Unlike the destinations beside it, it does not implement VpnnDestinations.
 */
package online.calsarex.client.android.login;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import online.calsarex.client.android.navigation.MainGraph$$ExternalSyntheticLambda0;

@Serializable
public final class QuickLoginCreateRequest {
    public static final QuickLoginCreateRequest INSTANCE = new QuickLoginCreateRequest();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(2);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private QuickLoginCreateRequest() {
    }

    /**
     * Every instance is equal to every other, which matches the fixed hashCode value.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof QuickLoginCreateRequest) ? false : true;
    }

    public final int hashCode() {
        return -1981961690;
    }

    /**
     * The serializer is built once by the lazy and the same one is returned on every later call.
     */
    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "QuickLoginCreateRequest";
    }
}
