/*
 * A serializable singleton route; when navigateToRoute gets an object equal to INSTANCE,
 * MainNavigator publishes MainNavCommand$OpenPremiumAd.INSTANCE on its command flow.
 */
package online.calsarex.client.android.main.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import online.calsarex.client.android.navigation.MainGraph$$ExternalSyntheticLambda0;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class MainPremiumAdDestination implements VpnnDestinations {
    public static final MainPremiumAdDestination INSTANCE = new MainPremiumAdDestination();
    /**
     * Lazy holder for the serializer; PUBLICATION allows concurrent first calls to build it more
     * than once, but serializer() always returns the one value kept.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(10));

    private MainPremiumAdDestination() {
    }

    /**
     * True for any MainPremiumAdDestination, so lookups based on equals don't depend on object
     * identity.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainPremiumAdDestination)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1307043138;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "MainPremiumAdDestination";
    }
}
