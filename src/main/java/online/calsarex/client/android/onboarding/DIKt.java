/*
 * Builds the onboarding Koin module once, when the class first loads, by running a shared
 * declaration lambda constructed with 11 against a new Module before publishing it.
 */
package online.calsarex.client.android.onboarding;

import vpn.log.DIKtExternalSyntheticLambda0;

public abstract class DIKt {
    public static final org.koin.core.module.Module onboardingModule;

    static {
        DIKtExternalSyntheticLambda0 declaration = new DIKtExternalSyntheticLambda0(11);
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        declaration.invoke(module);
        onboardingModule = module;
    }
}
