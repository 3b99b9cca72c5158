/*
 * Builds the payment Koin module once, in the static initializer, by running a declarations lambda
 * against a fresh Module and then publishing the result.
 */
package awg.feature.payment;

import awg.share.DIKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module paymentFeatureModule;

    static {
        DIKt$$ExternalSyntheticLambda0 declarations = new DIKt$$ExternalSyntheticLambda0(1);
        Module module = new Module();
        // The module is filled before it is assigned, so readers of paymentFeatureModule see it
        // already populated.
        declarations.invoke(module);
        paymentFeatureModule = module;
    }
}
