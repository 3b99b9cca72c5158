/*
 * Builds the login dependency module once, during class initialization: an empty Module is filled
 * by the lambda before it is published in loginModule.
 */
package online.calsarex.client.android.login;

import online.calsarex.client.android.InstantKtExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module loginModule;

    static {
        InstantKtExternalSyntheticLambda0 lambda = new InstantKtExternalSyntheticLambda0(28);
        Module module = new Module();
        lambda.invoke(module);
        loginModule = module;
    }
}
