/*
 * Declares a serializable singleton navigation destination; MainNavigator.navigateToRoute compares
 * its argument to INSTANCE with equals and turns a match into
 * MainNavCommand$OpenExitDialog.INSTANCE.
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
public final class ExitDialogDestination implements VpnnDestinations {
    public static final ExitDialogDestination INSTANCE = new ExitDialogDestination();
    /**
     * The serializer is created on the first serializer() call; PUBLICATION mode lets racing
     * threads each compute it, but all of them then get the single stored value.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(7));

    private ExitDialogDestination() {
    }

    /**
     * Any ExitDialogDestination counts as equal, which keeps equals consistent with the fixed
     * hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExitDialogDestination)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 489149751;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "ExitDialogDestination";
    }
}
