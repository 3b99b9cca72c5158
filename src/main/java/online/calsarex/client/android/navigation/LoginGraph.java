/*
 * Stateless singleton destination object: equality is by type alone and its kotlinx serializer is
 * created lazily on first request.
 */
package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class LoginGraph implements VpnnDestinations {
    /**
     * Shared instance; with the constructor private, no second LoginGraph is made from outside.
     */
    public static final LoginGraph INSTANCE = new LoginGraph();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(15);
        // Deferred so that serializer() triggers the factory on first use rather than at class
        // loading; PUBLICATION allows concurrent initialisation without blocking.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private LoginGraph() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginGraph)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -170196077;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "LoginGraph";
    }
}
