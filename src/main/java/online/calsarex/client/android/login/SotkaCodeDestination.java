/*
 * SotkaCodeDestination is a stateless navigation destination, available as the single INSTANCE
 * with a lazily created serializer.
 */
package online.calsarex.client.android.login;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import online.calsarex.client.android.navigation.MainGraph$$ExternalSyntheticLambda0;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class SotkaCodeDestination implements VpnnDestinations {
    public static final SotkaCodeDestination INSTANCE = new SotkaCodeDestination();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(4);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private SotkaCodeDestination() {
    }

    /**
     * equals ignores identity and accepts any instance of this class, matching the fixed hashCode
     * value.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof SotkaCodeDestination) ? false : true;
    }

    public final int hashCode() {
        return 84298532;
    }

    /**
     * The lazy builds the serializer once, and every later call returns that same serializer.
     */
    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    /**
     * Returns the bare class name, since the destination carries no state.
     */
    public final String toString() {
        return "SotkaCodeDestination";
    }
}
