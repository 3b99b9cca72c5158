/*
 * Data-free navigation destination, serializable and kept as one shared INSTANCE. equals accepts
 * any object of this type, and hashCode returns a fixed constant to stay consistent with that.
 * serializer() reads a lazily built serializer, so the same object comes back on every call.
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
public final class SupportDisconnectWarningDestination implements VpnnDestinations {
    public static final SupportDisconnectWarningDestination INSTANCE = new SupportDisconnectWarningDestination();
    /**
     * Selector 7 picks the factory; PUBLICATION mode allows racing first initializations, but all
     * callers observe one winning value.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DemoGraphFactory(7));

    private SupportDisconnectWarningDestination() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SupportDisconnectWarningDestination) && true;
        }
        return true;
    }

    public int hashCode() {
        return -337887346;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public String toString() {
        return "SupportDisconnectWarningDestination";
    }
}
