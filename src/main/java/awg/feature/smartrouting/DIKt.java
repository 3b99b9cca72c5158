/*
 * Builds the smart routing Koin module once, in the static initializer, by running a declarations
 * lambda against a fresh Module and then publishing the result.
 */
package awg.feature.smartrouting;

import awg.share.DIKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module smartRoutingModule;

    static {
        DIKt$$ExternalSyntheticLambda0 declarations = new DIKt$$ExternalSyntheticLambda0(2);
        Module module = new Module();
        // The module is filled before it is assigned, so readers of smartRoutingModule see it
        // already populated.
        declarations.invoke(module);
        smartRoutingModule = module;
    }
}
