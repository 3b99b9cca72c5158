/*
 * Holds the notice feature's Koin module, built once when the class loads. An empty Module is
 * handed to an initializer lambda that fills in its definitions.
 */
package awg.feature.notice;

import androidx.work.Data$$ExternalSyntheticLambda0;

public abstract class DIKt {
    public static final org.koin.core.module.Module noticeModule;

    static {
        Data$$ExternalSyntheticLambda0 moduleInitializer = new Data$$ExternalSyntheticLambda0(28);
        org.koin.core.module.Module module = new org.koin.core.module.Module();

        // Runs before the field is assigned, so readers never see the module without its
        // definitions.
        moduleInitializer.invoke(module);
        noticeModule = module;
    }

}
