/*
 * Serializable navigation destination with no data, so its type alone is the route. Equality is by
 * type, so every instance matches INSTANCE. serializer() returns one cached serializer that is
 * created on first use.
 */
package online.calsarex.client.android.support.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;
import vpn.demo.navigation.DemoGraphFactory;

@Serializable
public final class SupportDestination implements VpnnDestinations {
    public static final SupportDestination INSTANCE = new SupportDestination();
    /**
     * Built lazily in PUBLICATION mode: concurrent first calls may each run the selector-6
     * factory, but only the first stored result is returned.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DemoGraphFactory(6));

    private SupportDestination() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SupportDestination) && true;
        }
        return true;
    }

    public int hashCode() {
        return 371682574;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public String toString() {
        return "SupportDestination";
    }
}
