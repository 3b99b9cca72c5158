/*
 * Stateless navigation destination for the quick login step, available as the single INSTANCE with
 * a lazily created serializer.
 */
package online.calsarex.client.android.login;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import online.calsarex.client.android.navigation.MainGraph$$ExternalSyntheticLambda0;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class QuickLoginDestination implements VpnnDestinations {
    public static final QuickLoginDestination INSTANCE = new QuickLoginDestination();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(3);
        // PUBLICATION mode lets concurrent first calls run the supplier, but only the first result
        // is published.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private QuickLoginDestination() {
    }

    /**
     * equals ignores identity and accepts any instance of this class, so hashCode must stay a
     * single fixed value.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof QuickLoginDestination) ? false : true;
    }

    public final int hashCode() {
        return 245057793;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    /**
     * Returns the bare class name, since there is no state to show.
     */
    public final String toString() {
        return "QuickLoginDestination";
    }
}
