/*
 * Builds the Koin module once, at class load: an empty Module is filled by the shared lambda with
 * selector 19 and kept in supportModule.
 */
package online.calsarex.client.android.support;

import org.koin.core.module.Module;

import vpn.log.DIKt$$ExternalSyntheticLambda0;

public abstract class DIKt {
    public static final Module supportModule;

    static {
        DIKt$$ExternalSyntheticLambda0 lambda = new DIKt$$ExternalSyntheticLambda0(19);
        Module module = new Module();
        lambda.invoke(module);
        supportModule = module;
    }
}
