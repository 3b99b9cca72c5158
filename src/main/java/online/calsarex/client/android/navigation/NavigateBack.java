/*
 * Singleton destination with no state, compared by type and serialized through a lazily created
 * kotlinx serializer.
 */
package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class NavigateBack implements VpnnDestinations {
    /**
     * Sole instance callers share; the private constructor blocks other instances.
     */
    public static final NavigateBack INSTANCE = new NavigateBack();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(16);
        // Lazy holder that serializer() reads, so the serializer is built once, on demand.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private NavigateBack() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigateBack)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed value, as every instance is equal and must therefore share one hash code.
        return -1306627418;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "NavigateBack";
    }
}
