/*
 * Singleton, serializable payment navigation destination. It is equal to any object of its own
 * type, has a fixed hash code and prints a fixed name, and its serializer is created lazily and
 * cached.
 */
package online.calsarex.client.android.payment.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import online.calsarex.client.android.navigation.MainGraph$$ExternalSyntheticLambda0;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class PaymentDestination implements VpnnDestinations {

    public static final PaymentDestination INSTANCE = new PaymentDestination();


    /**
     * Filled on the first serializer() call in PUBLICATION mode. Concurrent first calls may each
     * run the shared lambda, built with 29, but all of them return the first stored value.
     */
    public static final Lazy $cachedSerializer$delegate =
            LazyKt.lazy(
                    LazyThreadSafetyMode.PUBLICATION,
                    new MainGraph$$ExternalSyntheticLambda0(29));

    private PaymentDestination() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof PaymentDestination) ? false : true;
    }

    public final int hashCode() {
        return 1512979054;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "PaymentDestination";
    }
}
