/*
 * Defines a stateless navigation destination with one shared instance, INSTANCE, and a serializer
 * built lazily on first request. Equality, hashing and the string form ignore identity, so every
 * instance of the class behaves exactly like INSTANCE.
 */
package online.calsarex.client.android.keyrebind.navigation;

import io.ktor.http.Cookie$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class KeyRebindDestination implements VpnnDestinations {
    public static final KeyRebindDestination INSTANCE = new KeyRebindDestination();
    public static final Lazy $cachedSerializer$delegate;

    static {
        Cookie$$ExternalSyntheticLambda0 lambda = new Cookie$$ExternalSyntheticLambda0(27);
        // PUBLICATION mode lets several threads run the supplier on a concurrent first access, but
        // only the first result is kept and returned from then on.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    private KeyRebindDestination() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof KeyRebindDestination) ? false : true;
    }

    public final int hashCode() {
        return 970178606;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "KeyRebindDestination";
    }
}
