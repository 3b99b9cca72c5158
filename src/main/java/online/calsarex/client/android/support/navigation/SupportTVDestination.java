/*
 * Serializable navigation target that carries no fields, exposed as the single INSTANCE. Equality
 * checks only the type, and the hash is a fixed constant to match. serializer() returns a cached
 * serializer that is built on first call.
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
public final class SupportTVDestination implements VpnnDestinations {
    public static final SupportTVDestination INSTANCE = new SupportTVDestination();
    /**
     * Created lazily with selector 9; under PUBLICATION several threads may compute it, but the
     * first stored result is the one kept.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DemoGraphFactory(9));

    private SupportTVDestination() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SupportTVDestination) && true;
        }
        return true;
    }

    public int hashCode() {
        return -822651572;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public String toString() {
        return "SupportTVDestination";
    }
}
