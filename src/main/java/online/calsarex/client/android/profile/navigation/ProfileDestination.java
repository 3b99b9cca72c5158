/*
 * Singleton navigation destination for the profile screen, serializable with kotlinx
 * serialization. Its serializer is built lazily by DestinationSerializerFactory(1) in PUBLICATION
 * mode: several threads may run the factory, but all of them see the first published value.
 * Equality depends only on the type, and the hash is fixed, so any instance equals INSTANCE.
 */
package online.calsarex.client.android.profile.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;
import vpn.demo.navigation.DemoGraphFactory;

@Serializable
public final class ProfileDestination implements VpnnDestinations {
    public static final Lazy serializerDelegate;
    public static final ProfileDestination INSTANCE = new ProfileDestination();

    static {
        DemoGraphFactory destinationSerializerFactory = new DemoGraphFactory(1);
        // The lazy delegate is created only after INSTANCE exists, but the private constructor
        // never reads it, so this order is harmless.
        serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, destinationSerializerFactory);
    }

    private ProfileDestination() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileDestination)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1560504142;
    }

    public final KSerializer serializer() {
        // The cast assumes that the factory produces a KSerializer.
        return (KSerializer) serializerDelegate.getValue();
    }

    public final String toString() {
        return "ProfileDestination";
    }
}
