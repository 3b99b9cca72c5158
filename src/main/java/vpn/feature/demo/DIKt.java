/*
 * Builds the demo feature's Koin module once, in the static initializer, by running a declarations
 * lambda against a fresh Module.
 */
package vpn.feature.demo;

import org.koin.core.module.Module;

import vpn.log.DIKt$$ExternalSyntheticLambda0;

public abstract class DIKt {

    public static final Module demoFeatureModule;

    static {
        DIKt$$ExternalSyntheticLambda0 declarations = new DIKt$$ExternalSyntheticLambda0(26);
        Module module = new Module();
        declarations.invoke(module);
        demoFeatureModule = module;
    }
}
