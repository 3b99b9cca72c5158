/*
 * Serializable navigation destination that carries no data and is used as one shared object.
 * INSTANCE is the only instance the private constructor allows. Any two ManageRoutingDestination
 * objects compare equal, and hashCode and toString return fixed values.
 */
package online.calsarex.client.android.managerouting.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import online.calsarex.client.android.navigation.MainGraph$$ExternalSyntheticLambda0;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class ManageRoutingDestination implements VpnnDestinations {
    public static final ManageRoutingDestination INSTANCE = new ManageRoutingDestination();
    public static final Lazy $cachedSerializer$delegate;

    private ManageRoutingDestination() {
    }

    static {
        // Built on the first serializer() call from the lambda with id 13, whose result
        // serializer() casts to KSerializer. PUBLICATION mode lets concurrent first calls each run
        // it, but all callers then see the single value published first.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(13));
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ManageRoutingDestination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1185762990;
    }

    @Override
    public final String toString() {
        return "ManageRoutingDestination";
    }
}
