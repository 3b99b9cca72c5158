/*
 * Serializable navigation destination for the VPNeko onboarding step, exposed as INSTANCE. Its
 * serializer is created on the first serializer() call and cached for later calls.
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
public final class OnboardingVPNekoDestination implements VpnnDestinations {

    public static final OnboardingVPNekoDestination INSTANCE = new OnboardingVPNekoDestination();


    /**
     * PUBLICATION mode may run the lambda, built with 28, more than once under contention, but
     * only the first result is kept and returned.
     */
    public static final Lazy $cachedSerializer$delegate =
            LazyKt.lazy(
                    LazyThreadSafetyMode.PUBLICATION,
                    new MainGraph$$ExternalSyntheticLambda0(28));

    private OnboardingVPNekoDestination() {
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
