/*
 * Serializable navigation destination with one INSTANCE and no state; the private constructor
 * keeps INSTANCE the only object. Its serializer is built lazily on the first serializer() call,
 * by a shared factory lambda constructed with 21, and cached.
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
public final class OnboardingFirstDestination implements VpnnDestinations {
    public static final OnboardingFirstDestination INSTANCE = new OnboardingFirstDestination();

    /**
     * PUBLICATION mode lets concurrent first calls each run the factory, but only one result is
     * kept and returned from then on.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MainGraph$$ExternalSyntheticLambda0(21));

    private OnboardingFirstDestination() {
    }

    public final KSerializer<OnboardingFirstDestination> serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
