/*
 * Serializable navigation destination for the second onboarding step, with one shared instance.
 * Its serializer() builds the serializer on first use and returns that same cached object
 * afterwards.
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
public final class OnboardingSecondDestination implements VpnnDestinations {

    public static final OnboardingSecondDestination INSTANCE = new OnboardingSecondDestination();


    /**
     * PUBLICATION mode lets racing threads each run the initializer, but every thread then reads
     * the first value stored.
     */
    public static final Lazy $cachedSerializer$delegate =
            LazyKt.lazy(
                    LazyThreadSafetyMode.PUBLICATION,
                    new MainGraph$$ExternalSyntheticLambda0(26));

    private OnboardingSecondDestination() {
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
