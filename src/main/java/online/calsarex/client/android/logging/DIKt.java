/*
 * Builds the logging dependency module once, during class initialization: an empty Module is
 * filled by the lambda before it is published in loggingModule.
 */
package online.calsarex.client.android.logging;

import online.calsarex.client.android.InstantKtExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module loggingModule;

    static {
        InstantKtExternalSyntheticLambda0 lambda = new InstantKtExternalSyntheticLambda0(27);
        Module module = new Module();
        lambda.invoke(module);
        loggingModule = module;
    }
}
