/*
 * Builds the logging dependency module once, during class initialization: an empty Module is
 * filled by the lambda before it is published in loggingModule.
 */
package online.calsarex.client.android.logging;

import kotlin.time.InstantKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module loggingModule;

    static {
        InstantKt$$ExternalSyntheticLambda0 lambda = new InstantKt$$ExternalSyntheticLambda0(27);
        Module module = new Module();
        lambda.invoke(module);
        loggingModule = module;
    }
}
