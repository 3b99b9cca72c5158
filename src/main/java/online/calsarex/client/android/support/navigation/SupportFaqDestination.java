/*
 * Route object with no arguments, serializable and shared through INSTANCE. Two objects are equal
 * whenever both have this type, which the constant hashCode matches. serializer() fetches a
 * serializer that is created once and then reused.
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
public final class SupportFaqDestination implements VpnnDestinations {
    public static final SupportFaqDestination INSTANCE = new SupportFaqDestination();
    /**
     * Lazy in PUBLICATION mode with the factory at selector 8: first access may race, yet every
     * caller gets the first stored serializer.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DemoGraphFactory(8));

    private SupportFaqDestination() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SupportFaqDestination) && true;
        }
        return true;
    }

    public int hashCode() {
        return -1321210344;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public String toString() {
        return "SupportFaqDestination";
    }
}
