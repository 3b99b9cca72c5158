/*
 * Singleton start destination of the demo graph, serialized as an object with no fields. Its
 * serializer is built lazily by DemoGraphFactory case 23 and cached for later calls.
 */
package vpn.demo.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class DemoStartDestination implements VpnnDestinations {
    public static final DemoStartDestination INSTANCE = new DemoStartDestination();
    public static final Lazy $cachedSerializer$delegate;

    static {
        // Id 23 must stay in step with the DemoGraphFactory case that builds this class's
        // ObjectSerializer.
        DemoGraphFactory lambda = new DemoGraphFactory(23);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private DemoStartDestination() {}

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DemoStartDestination)) {
            return false;
        }
        // Any DemoStartDestination equals INSTANCE, which agrees with the constant hash code.
        return true;
    }

    @Override
    public final int hashCode() {
        return 1418189496;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "DemoStartDestination";
    }
}
