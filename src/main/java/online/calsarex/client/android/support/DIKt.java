/*
 * Builds the Koin module once, at class load: an empty Module is filled by the shared lambda with
 * selector 19 and kept in supportModule.
 */
package online.calsarex.client.android.support;

import org.koin.core.module.Module;

import vpn.log.DIKtExternalSyntheticLambda0;

public abstract class DIKt {
    public static final Module supportModule;

    static {
        DIKtExternalSyntheticLambda0 lambda = new DIKtExternalSyntheticLambda0(19);
        Module module = new Module();
        lambda.invoke(module);
        supportModule = module;
    }
}
