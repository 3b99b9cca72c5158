/*
 * A serializable singleton destination that MainNavigator translates into
 * MainNavCommand$OpenPremiumAppliedNotification.INSTANCE. Its serializer is built lazily on first
 * request and cached in $cachedSerializer$delegate.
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
public final class MainPremiumAppliedNotificationDestination implements VpnnDestinations {
    public static final MainPremiumAppliedNotificationDestination INSTANCE = new MainPremiumAppliedNotificationDestination();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(11));

    private MainPremiumAppliedNotificationDestination() {
    }

    /**
     * Returns true for the same object or any object of this type; since hashCode is a constant,
     * equal objects always hash alike.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainPremiumAppliedNotificationDestination)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1839439475;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    /**
     * Gives the bare class name with no fields, as the type carries no state.
     */
    public final String toString() {
        return "MainPremiumAppliedNotificationDestination";
    }
}
