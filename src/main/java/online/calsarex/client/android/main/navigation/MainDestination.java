/*
 * A serializable singleton route. MainNavigator has no branch for it, so
 * navigateToRoute(MainDestination.INSTANCE) falls through every test and publishes
 * NavCommand$Idle.INSTANCE.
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
public final class MainDestination implements VpnnDestinations {
    public static final MainDestination INSTANCE = new MainDestination();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(9));

    private MainDestination() {
    }

    /**
     * Equality is by type only: every MainDestination equals every other, matching the constant
     * hashCode so it behaves correctly as a map or set key.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainDestination)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -2132779804;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "MainDestination";
    }
}
