/*
 * Stateless navigation destination singleton; its kotlinx serializer is produced lazily, and
 * equality depends only on the runtime type.
 */
package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class OnboardingGraph implements VpnnDestinations {
    /**
     * The one instance; outside code cannot construct another through the private constructor.
     */
    public static final OnboardingGraph INSTANCE = new OnboardingGraph();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(17);
        // Built on the first serializer() call; PUBLICATION mode lets concurrent first calls each
        // run the factory but share one result.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private OnboardingGraph() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Type check only: there are no fields to compare.
        if (!(o instanceof OnboardingGraph)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2052536453;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "OnboardingGraph";
    }
}
