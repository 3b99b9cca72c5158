/*
 * Builds the Koin module coreModule once, when the class is initialized, by handing a new Module
 * to InstantKtExternalSyntheticLambda0(23) to fill.
 */
package online.calsarex.client.android.core;

import online.calsarex.client.android.InstantKtExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module coreModule;

    static {
        Module module = new Module();
        new InstantKtExternalSyntheticLambda0(23).invoke(module);
        coreModule = module;
    }
}
