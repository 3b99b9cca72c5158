/*
 * Serializable navigation destination for the Sotka onboarding step, kept as one shared instance.
 * serializer() creates the serializer lazily and then reuses it.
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
public final class OnboardingSotkaDestination implements VpnnDestinations {

    public static final OnboardingSotkaDestination INSTANCE = new OnboardingSotkaDestination();


    /**
     * The lambda is built with 26 here and 27 in this class, and its result is cast to
     * KSerializer. Under PUBLICATION, concurrent first calls still share one stored result.
     */
    public static final Lazy $cachedSerializer$delegate =
            LazyKt.lazy(
                    LazyThreadSafetyMode.PUBLICATION,
                    new MainGraph$$ExternalSyntheticLambda0(27));

    private OnboardingSotkaDestination() {
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
