/*
 * Builds coreFeatureModule once, at class initialisation, by letting the lambda with id 25 fill an
 * empty Koin Module.
 */
package vpn.core;

import org.koin.core.module.Module;

import vpn.log.DIKtExternalSyntheticLambda0;

public abstract class DIKt {
    public static final Module coreFeatureModule;

    static {
        DIKtExternalSyntheticLambda0 lambda = new DIKtExternalSyntheticLambda0(25);
        Module module = new Module();
        lambda.invoke(module);
        coreFeatureModule = module;
    }
}
