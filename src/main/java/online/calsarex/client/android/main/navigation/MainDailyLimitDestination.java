/*
 * A serializable singleton route that MainNavigator maps to
 * MainNavCommand$OpenDailyLimitBanner.INSTANCE when navigateToRoute receives an object equal to
 * INSTANCE.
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
public final class MainDailyLimitDestination implements VpnnDestinations {
    /**
     * The private constructor leaves INSTANCE as the shared value that callers pass to
     * navigateToRoute.
     */
    public static final MainDailyLimitDestination INSTANCE = new MainDailyLimitDestination();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(8));

    private MainDailyLimitDestination() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainDailyLimitDestination)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -629480734;
    }

    /**
     * Returns the serializer cached by $cachedSerializer$delegate; the first call builds it and
     * later calls reuse the stored object.
     */
    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "MainDailyLimitDestination";
    }
}
