/*
 * Serializable destination without data, used through its shared INSTANCE. equals returns true for
 * any object of the same type, so the fixed hash keeps the two consistent. serializer() hands out
 * one serializer that is produced lazily and cached.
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
public final class SupportUpsaleDestination implements VpnnDestinations {
    public static final SupportUpsaleDestination INSTANCE = new SupportUpsaleDestination();
    /**
     * Selector 10 chooses the factory; PUBLICATION mode tolerates concurrent first calls and
     * publishes the first computed serializer to all of them.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DemoGraphFactory(10));

    private SupportUpsaleDestination() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SupportUpsaleDestination) && true;
        }
        return true;
    }

    public int hashCode() {
        return -1262945716;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public String toString() {
        return "SupportUpsaleDestination";
    }
}
