/*
 * Defines a stateless navigation destination with one shared instance, INSTANCE, and a serializer
 * built lazily on first request. Equality, hashing and the string form ignore identity, so every
 * instance of the class behaves exactly like INSTANCE.
 */
package online.calsarex.client.android.keyrebind.navigation;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class KeyRebindDestination implements VpnnDestinations {
    public static final KeyRebindDestination INSTANCE = new KeyRebindDestination();
    public static final Lazy $cachedSerializer$delegate;

    static {
        // PUBLICATION mode lets several threads run the supplier on a concurrent first access, but
        // only the first result is kept and returned from then on.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer("online.calsarex.client.android.keyrebind.navigation.KeyRebindDestination", INSTANCE, new Annotation[0]));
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
