/*
 * Builds the demo feature's Koin module once, in the static initializer, by running a declarations
 * lambda against a fresh Module.
 */
package vpn.feature.demo;

import org.koin.core.module.Module;

import vpn.log.DIKtExternalSyntheticLambda0;

public abstract class DIKt {

    public static final Module demoFeatureModule;

    static {
        DIKtExternalSyntheticLambda0 declarations = new DIKtExternalSyntheticLambda0(26);
        Module module = new Module();
        declarations.invoke(module);
        demoFeatureModule = module;
    }
}
