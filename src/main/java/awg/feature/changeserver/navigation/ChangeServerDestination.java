/*
 * Singleton navigation destination for the change-server screen, exposed as a VpnnDestinations
 * value and marked serializable. All instances compare equal and share one hash code and string
 * form, so it works as a stable route key. Its serializer is built lazily once and then cached.
 */
package awg.feature.changeserver.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

/**
 * Destination экрана смены сервера.
 */
@Serializable
public final class ChangeServerDestination implements VpnnDestinations {
    public static final ChangeServerDestination INSTANCE = new ChangeServerDestination();
    /**
     * Filled on the first serializer() call; PUBLICATION mode lets racing threads each build a
     * value, but all of them use the first one stored.
     */
    public static final Lazy $cachedSerializer$delegate;

    static {
        WorkerExternalSyntheticLambda1 lambda = new WorkerExternalSyntheticLambda1(23);
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, lambda);
    }

    /**
     * Private so that INSTANCE stays the only instance created here.
     */
    private ChangeServerDestination() {
    }

    @Override
    public boolean equals(Object other) {
        // Any ChangeServerDestination counts as equal, which matches the constant hashCode below.
        return this == other || other instanceof ChangeServerDestination;
    }

    @Override
    public int hashCode() {
        return 1589974759;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    @Override
    public String toString() {
        return "ChangeServerDestination";
    }
}
