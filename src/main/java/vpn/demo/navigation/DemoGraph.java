/*
 * Represents the demo navigation graph as one stateless destination that kotlinx.serialization
 * handles as an object. Its serializer comes from DemoGraphFactory case 0, is built on the first
 * serializer() call and is reused after that.
 */
package vpn.demo.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class DemoGraph implements VpnnDestinations {
    public static final DemoGraph INSTANCE = new DemoGraph();
    public static final Lazy $cachedSerializer$delegate;

    static {
        DemoGraphFactory lambda = new DemoGraphFactory(0);
        // PUBLICATION lets callers that race on the first read each build a serializer, but all of
        // them then read the one value stored first.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private DemoGraph() {}

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DemoGraph)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1788909470;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public final String toString() {
        return "DemoGraph";
    }
}
