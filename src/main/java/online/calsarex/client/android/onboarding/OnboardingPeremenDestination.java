/*
 * Serializable navigation destination with one INSTANCE and no state; the private constructor
 * keeps INSTANCE the only object. Its serializer comes lazily from a shared factory lambda
 * constructed with 25 and is cached after the first serializer() call.
 */
package online.calsarex.client.android.onboarding;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import online.calsarex.client.android.navigation.MainGraph$$ExternalSyntheticLambda0;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class OnboardingPeremenDestination implements VpnnDestinations {
    public static final OnboardingPeremenDestination INSTANCE = new OnboardingPeremenDestination();

    /**
     * PUBLICATION mode lets concurrent first calls each run the factory, but only one result is
     * kept and returned afterwards.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(25));

    private OnboardingPeremenDestination() {
    }

    public final KSerializer<OnboardingPeremenDestination> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
