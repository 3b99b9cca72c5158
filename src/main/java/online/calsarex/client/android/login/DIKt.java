/*
 * Builds the login dependency module once, during class initialization: an empty Module is filled
 * by the lambda before it is published in loginModule.
 */
package online.calsarex.client.android.login;

import kotlin.time.InstantKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module loginModule;

    static {
        InstantKt$$ExternalSyntheticLambda0 lambda = new InstantKt$$ExternalSyntheticLambda0(28);
        Module module = new Module();
        lambda.invoke(module);
        loginModule = module;
    }
}
