/*
 * Builds the Koin module coreModule once, when the class is initialized, by handing a new Module
 * to InstantKt$$ExternalSyntheticLambda0(23) to fill.
 */
package online.calsarex.client.android.core;

import kotlin.time.InstantKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module coreModule;

    static {
        Module module = new Module();
        new InstantKt$$ExternalSyntheticLambda0(23).invoke(module);
        coreModule = module;
    }
}
