/*
 * Builds the profile Koin module once, while the class is initialized, by passing a new Module to
 * vpn.log.DIKtExternalSyntheticLambda0 created with 16.
 */
package online.calsarex.client.android.profile;

import vpn.log.DIKtExternalSyntheticLambda0;

public abstract class DIKt {
    public static final org.koin.core.module.Module profileModule;

    static {
        DIKtExternalSyntheticLambda0 moduleInitializer = new DIKtExternalSyntheticLambda0(16);
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        moduleInitializer.invoke(module);
        profileModule = module;
    }
}
