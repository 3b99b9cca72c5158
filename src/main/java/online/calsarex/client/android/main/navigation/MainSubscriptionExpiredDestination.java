/*
 * A serializable singleton route; MainNavigator matches it by equals and publishes
 * MainNavCommand$OpenSubscriptionExpiredBanner.INSTANCE.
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
public final class MainSubscriptionExpiredDestination implements VpnnDestinations {
    public static final MainSubscriptionExpiredDestination INSTANCE = new MainSubscriptionExpiredDestination();
    /**
     * Holds the serializer until first use; serializer() unwraps it with a cast to KSerializer,
     * which would throw if the factory produced anything else.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(12));

    private MainSubscriptionExpiredDestination() {
    }

    /**
     * Equality looks only at the type: any MainSubscriptionExpiredDestination equals INSTANCE.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainSubscriptionExpiredDestination)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -2081239280;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "MainSubscriptionExpiredDestination";
    }
}
