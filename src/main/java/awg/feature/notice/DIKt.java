/*
 * Holds the notice feature's Koin module, built once when the class loads. An empty Module is
 * handed to NoticeModuleDefinitions, which fills in its definitions.
 */
package awg.feature.notice;

public abstract class DIKt {
    public static final org.koin.core.module.Module noticeModule;

    static {
        NoticeModuleDefinitions moduleInitializer = new NoticeModuleDefinitions();
        org.koin.core.module.Module module = new org.koin.core.module.Module();

        // Runs before the field is assigned, so readers never see the module without its
        // definitions.
        moduleInitializer.invoke(module);
        noticeModule = module;
    }

}
