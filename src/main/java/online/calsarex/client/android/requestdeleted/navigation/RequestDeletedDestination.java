/*
 * Serializable navigation destination that carries no data, so its type alone identifies the
 * route. A single shared INSTANCE is used. Equality is by type, and serializer() returns one
 * cached serializer that is built on first request.
 */
package online.calsarex.client.android.requestdeleted.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;
import vpn.demo.navigation.DemoGraphFactory;

@Serializable
public final class RequestDeletedDestination implements VpnnDestinations {
    public static final RequestDeletedDestination INSTANCE = new RequestDeletedDestination();
    /**
     * PUBLICATION mode lets several threads run the factory on first access, but all callers then
     * see the first stored value; the factory is DemoGraphFactory built with selector 3.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DemoGraphFactory(3));

    private RequestDeletedDestination() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RequestDeletedDestination) && true;
        }
        return true;
    }

    /**
     * Fixed hash, consistent with equals since every instance is equal.
     */
    public int hashCode() {
        return 1624994146;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public String toString() {
        return "RequestDeletedDestination";
    }
}
