/*
 * Builds the notification Koin module once, in the static initializer, by running a shared
 * definition lambda (created with argument 7) against a new Module.
 */
package awg.notification;

import awg.share.DIKt$$ExternalSyntheticLambda0;

import org.koin.core.module.Module;

public abstract class DIKt {
    public static final Module notificationModule;

    static {
        DIKt$$ExternalSyntheticLambda0 moduleDefinition = new DIKt$$ExternalSyntheticLambda0(7);
        Module module = new Module();
        moduleDefinition.invoke(module);
        notificationModule = module;
    }
}
