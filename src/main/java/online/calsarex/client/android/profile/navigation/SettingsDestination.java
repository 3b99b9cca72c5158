/*
 * Singleton navigation destination for the settings screen, serializable with kotlinx
 * serialization. Its serializer comes lazily from DestinationSerializerFactory(2) in PUBLICATION
 * mode, where concurrent first calls may each run the factory but all see one published value.
 * Equality depends only on the type, and the hash is constant, so every instance matches INSTANCE.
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
public final class SettingsDestination implements VpnnDestinations {
    public static final Lazy serializerDelegate;
    public static final SettingsDestination INSTANCE = new SettingsDestination();

    static {
        // Factory argument 2 selects this destination's serializer, and 1 is used by
        // ProfileDestination.
        DemoGraphFactory destinationSerializerFactory = new DemoGraphFactory(2);
        serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, destinationSerializerFactory);
    }

    private SettingsDestination() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsDestination)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 104654946;
    }

    public final KSerializer serializer() {
        return (KSerializer) serializerDelegate.getValue();
    }

    public final String toString() {
        return "SettingsDestination";
    }
}
