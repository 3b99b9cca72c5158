/*
 * Creates appModule once at class initialization by applying a configuration function to a fresh,
 * empty Koin Module.
 */
package online.calsarex.client.android;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module appModule;

    static {
        Module module = new Module();
        new InstantKtExternalSyntheticLambda0(21).invoke(module);
        appModule = module;
    }
}
