/*
 * Stateless navigation destination for the magic code step, exposed as the single INSTANCE with a
 * serializer built lazily on first request.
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
public final class EnterMagicCodeDestination implements VpnnDestinations {
    public static final EnterMagicCodeDestination INSTANCE = new EnterMagicCodeDestination();
    public static final Lazy $cachedSerializer$delegate;

    static {
        MainGraph$$ExternalSyntheticLambda0 lambda = new MainGraph$$ExternalSyntheticLambda0(1);
        // PUBLICATION mode allows concurrent first calls to run the supplier, but only the first
        // result is kept.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private EnterMagicCodeDestination() {
    }

    /**
     * Any instance of this class counts as equal, which is why hashCode returns one fixed value
     * for all of them.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof EnterMagicCodeDestination) ? false : true;
    }

    public final int hashCode() {
        return 514178555;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "EnterMagicCodeDestination";
    }
}
