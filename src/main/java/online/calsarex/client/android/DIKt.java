/*
 * Creates appModule once at class initialization by applying a configuration function to a fresh,
 * empty Koin Module.
 */
package online.calsarex.client.android;

import kotlin.time.InstantKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module appModule;

    static {
        Module module = new Module();
        new InstantKt$$ExternalSyntheticLambda0(21).invoke(module);
        appModule = module;
    }
}
