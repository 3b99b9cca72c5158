/*
 * Stateless singleton navigation destination whose serializer is built lazily; all instances
 * compare equal and hash alike.
 */
package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class KeyRebindGraph implements VpnnDestinations {
    /**
     * The single instance; the private constructor keeps other code from creating more.
     */
    public static final KeyRebindGraph INSTANCE = new KeyRebindGraph();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(14);
        // The serializer comes from the factory only on first getValue; PUBLICATION mode lets
        // racing first callers run it without a lock.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private KeyRebindGraph() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any KeyRebindGraph equals any other, because the type carries no state.
        if (!(o instanceof KeyRebindGraph)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1191063667;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "KeyRebindGraph";
    }
}
