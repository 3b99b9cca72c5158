/*
 * Singleton navigation destination without state; equals checks the type only and the kotlinx
 * serializer is held lazily.
 */
package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class ProfileGraph implements VpnnDestinations {
    /**
     * Single shared instance; no other can be created outside the class.
     */
    public static final ProfileGraph INSTANCE = new ProfileGraph();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(19);
        // Lazily initialised in PUBLICATION mode: serializer() triggers the factory on first read,
        // and concurrent first reads need no lock.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private ProfileGraph() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileGraph)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fixed hash matching the type-only equals.
        return 878673363;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "ProfileGraph";
    }
}
