/*
 * Stateless destination singleton; all instances are equal, hash the same, and get their kotlinx
 * serializer from a lazy holder.
 */
package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class SupportGraph implements VpnnDestinations {
    /**
     * The instance to use; the private constructor prevents others.
     */
    public static final SupportGraph INSTANCE = new SupportGraph();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(20);
        // The factory result is computed on the first serializer() call instead of at class
        // initialisation, in PUBLICATION mode.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private SupportGraph() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // No state to compare, so passing the type check is enough.
        if (!(o instanceof SupportGraph)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1889702035;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "SupportGraph";
    }
}
