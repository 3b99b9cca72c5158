/*
 * Builds the profile Koin module once, while the class is initialized, by passing a new Module to
 * a ModuleInitializer created with 16.
 */
package online.calsarex.client.android.profile;

import vpn.log.ModuleInitializer;

public abstract class DIKt {
    public static final org.koin.core.module.Module profileModule;

    static {
        ModuleInitializer moduleInitializer = new ModuleInitializer(16);
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        moduleInitializer.invoke(module);
        profileModule = module;
    }
}
