/*
 * Supplies the object factories for core Koin definitions as a single Function2 class, where
 * classId picks which type invoke builds. Koin calls invoke with the resolving Scope as the first
 * argument. Each branch asks that scope for its constructor dependencies by Kotlin class and
 * returns a new instance, so the graph is built lazily in the order the scope asks for it. Remote
 * config, product config, branding, auth and device-id pieces are wired here, and many branches
 * depend on types built by other branches: for example, ProductConfigActivator depends on
 * ResolveAppConfigUseCase and ConfigPreparationUseCase.
 */
package online.calsarex.client.android.core;

import android.content.Context;

import awg.analytics.AnalyticsTracker;
import awg.notification.core.NotificationPermissionChecker;
import awg.notification.subscription.SubscriptionExpirationNotificationsManagerImpl;
import awg.share.LanguageStore;
import awg.share.data_store.DataStoreRepository;
import awg.share.product.config.ActiveProductConfigProvider;
import awg.share.product.config.AppConfigFactory;
import awg.share.product.config.BuildFlavor;
import awg.share.product.config.KnownProducts;
import awg.share.product.config.ProductCapabilitiesImpl;
import awg.share.remoteconfig.RemoteConfigInterface;

import io.ktor.client.HttpClient;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.json.Json;

import online.calsarex.client.android.core.auth.AuthAccountMapper;
import online.calsarex.client.android.core.auth.AuthFacadeImpl;
import online.calsarex.client.android.core.auth.AuthSessionMapper;
import online.calsarex.client.android.core.auth.MagicConfigMapper;
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider;
import online.calsarex.client.android.core.productconfig.ConfigPreparationUseCase;
import online.calsarex.client.android.core.productconfig.DynamicBrandingSupport;
import online.calsarex.client.android.core.productconfig.ProductConfigActivator;
import online.calsarex.client.android.core.productconfig.ProductConfigStoreImpl;
import online.calsarex.client.android.core.productconfig.ResolveAppConfigUseCase;
import online.calsarex.client.android.core.productconfig.StoredAppConfigMapper;
import online.calsarex.client.android.core.remoteconfig.AppConfigApi;
import online.calsarex.client.android.core.remoteconfig.AppConfigRepository;
import online.calsarex.client.android.core.remoteconfig.AwgNetworkVerifierConfigSource;
import online.calsarex.client.android.core.remoteconfig.LoadStaticRemoteConfigUseCase;
import online.calsarex.client.android.core.remoteconfig.StaticConfigCacheImpl;
import online.calsarex.client.android.core.remoteconfig.StaticJsonRemoteConfigSource;
import online.calsarex.client.android.core.remoteconfig.StaticRemoteConfigOverridePolicy;
import online.calsarex.client.android.main.data.AccountMapper;
import online.calsarex.client.android.onboarding.OnboardingScreenProvider;
import online.calsarex.client.android.onboarding.OnboardingUseCase;
import online.calsarex.client.android.uikit.brand.BrandImageProvider;
import online.calsarex.client.android.uikit.brand.BrandImageRegistry;
import online.calsarex.client.android.uikit.strings.ProductStringResolverImpl;
import online.calsarex.client.android.util.ContextUtils;

import org.koin.core.scope.Scope;

import vpn.log.VpnLog;

public final class CoreDefinitions implements Function2 {
    /**
     * Set once in the constructor and then used only as the switch selector, so each number must
     * keep mapping to the same definition. Values 0 through 28 select a named case; any other
     * value, such as 29 or -1, falls through to the AuthFacadeImpl branch.
     */
    public final int classId;

    /**
     * Only records the branch selector; nothing is resolved or built until invoke runs.
     */
    public CoreDefinitions(int i) {
        this.classId = i;
    }

    /**
     * Koin definition callback: obj is the Scope the definition is resolved in, and obj2, the
     * definition parameters, is never read by any branch. Each resolve passes a null qualifier and
     * null parameters, so it gets the default unqualified binding for that class, and the branch
     * fails if the scope has no such binding. Java evaluates constructor arguments left to right,
     * so dependencies are created in the order they are written.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            // The static JSON source starts with an empty entries map and needs nothing from the
            // scope, so it reports no entries until entries is replaced.
            case 0:
                StaticJsonRemoteConfigSource source = new StaticJsonRemoteConfigSource();
                source.entries = MapsKt.emptyMap();
                return source;
            case 1:
                return new BrandImageRegistry();
            case 2:
                // BrandImageProvider combines the active product config with the registry from
                // branch 1 and the known product list.
                Scope scope3 = (Scope) obj;
                return new BrandImageProvider((ActiveProductConfigProvider) scope3.get(Reflection.getOrCreateKotlinClass(ActiveProductConfigProvider.class), null, null), (BrandImageRegistry) scope3.get(Reflection.getOrCreateKotlinClass(BrandImageRegistry.class), null, null), (KnownProducts) scope3.get(Reflection.getOrCreateKotlinClass(KnownProducts.class), null, null));
            case 3:
                Scope scope4 = (Scope) obj;
                return new ProductStringResolverImpl((ActiveProductConfigProvider) scope4.get(Reflection.getOrCreateKotlinClass(ActiveProductConfigProvider.class), null, null), (KnownProducts) scope4.get(Reflection.getOrCreateKotlinClass(KnownProducts.class), null, null));
            case 4:
                // Reads remote config and the data store; the same DataStoreRepository binding is
                // shared with many other branches here.
                Scope scope5 = (Scope) obj;
                return new AwgNetworkVerifierConfigSource((RemoteConfigInterface) scope5.get(Reflection.getOrCreateKotlinClass(RemoteConfigInterface.class), null, null), (DataStoreRepository) scope5.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null));
            case 5:
                // DynamicBrandingSupport gets a fixed set holding only the string "ultaclub";
                // ResolveAppConfigUseCase and ConfigPreparationUseCase both resolve this same
                // definition.
                return new DynamicBrandingSupport(SetsKt.setOf("ultaclub"));
            case 6:
                // Takes no dependencies; branches 7, 12, 22 and 24 resolve it by this concrete
                // class.
                return new ActiveAppConfigProvider();
            case 7:
                // Binds the ActiveProductConfigProvider type to whatever the scope returns for
                // ActiveAppConfigProvider, so consumers of either type see the same object
                // whenever that definition is a single. BrandImageProvider,
                // ProductStringResolverImpl and VpnProtocolResolver reach the active config
                // through this binding.
                Scope scope8 = (Scope) obj;
                return (ActiveProductConfigProvider) scope8.get(Reflection.getOrCreateKotlinClass(ActiveAppConfigProvider.class), null, null);
            case 8:
                // The KnownProducts result is not passed on. The lookup still requires that
                // binding to exist and creates it on first use, while StoredAppConfigMapper itself
                // takes no arguments.
                Scope scope9 = (Scope) obj;
                scope9.get(Reflection.getOrCreateKotlinClass(KnownProducts.class), null, null);
                return new StoredAppConfigMapper();
            case 9:
                // Depends on branches 27, 8 and 5 plus AppConfigFactory, so resolving it first
                // builds the store, the mapper and the branding set if the scope has not already
                // built them.
                Scope scope10 = (Scope) obj;
                return new ResolveAppConfigUseCase((ProductConfigStoreImpl) scope10.get(Reflection.getOrCreateKotlinClass(ProductConfigStoreImpl.class), null, null), (AppConfigFactory) scope10.get(Reflection.getOrCreateKotlinClass(AppConfigFactory.class), null, null), (StoredAppConfigMapper) scope10.get(Reflection.getOrCreateKotlinClass(StoredAppConfigMapper.class), null, null), (DynamicBrandingSupport) scope10.get(Reflection.getOrCreateKotlinClass(DynamicBrandingSupport.class), null, null));
            case 10:
                Scope scope11 = (Scope) obj;
                return new ConfigPreparationUseCase((StoredAppConfigMapper) scope11.get(Reflection.getOrCreateKotlinClass(StoredAppConfigMapper.class), null, null), (DynamicBrandingSupport) scope11.get(Reflection.getOrCreateKotlinClass(DynamicBrandingSupport.class), null, null));
            case 11:
                // The device id is kept through the shared DataStoreRepository, the same binding
                // the auth, onboarding and config stores use.
                Scope scope12 = (Scope) obj;
                return new DeviceIdRepositoryImpl((DataStoreRepository) scope12.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null));
            case 12:
                // The widest config branch. It pulls ConfigPreparationUseCase (10),
                // ProductConfigStoreImpl (27), ResolveAppConfigUseCase (9),
                // ActiveAppConfigProvider (6) and AppConfigFactory, so the activator and both use
                // cases see the same store and mapper bindings.
                Scope scope13 = (Scope) obj;
                return new ProductConfigActivator((ConfigPreparationUseCase) scope13.get(Reflection.getOrCreateKotlinClass(ConfigPreparationUseCase.class), null, null), (ProductConfigStoreImpl) scope13.get(Reflection.getOrCreateKotlinClass(ProductConfigStoreImpl.class), null, null), (ResolveAppConfigUseCase) scope13.get(Reflection.getOrCreateKotlinClass(ResolveAppConfigUseCase.class), null, null), (ActiveAppConfigProvider) scope13.get(Reflection.getOrCreateKotlinClass(ActiveAppConfigProvider.class), null, null), (AppConfigFactory) scope13.get(Reflection.getOrCreateKotlinClass(AppConfigFactory.class), null, null));
            case 13:
                Scope scope14 = (Scope) obj;
                return new ContextUtils((Context) scope14.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (LanguageStore) scope14.get(Reflection.getOrCreateKotlinClass(LanguageStore.class), null, null));
            case 14:
                // Ties the guest role to AuthFacadeImpl from the default branch and to the
                // RemoteConfigRepository built in branch 23.
                Scope scope15 = (Scope) obj;
                return new GuestRoleUseCase((DataStoreRepository) scope15.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (AuthFacadeImpl) scope15.get(Reflection.getOrCreateKotlinClass(AuthFacadeImpl.class), null, null), (RemoteConfigRepository) scope15.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null));
            case 15:
                Scope scope16 = (Scope) obj;
                return new OnboardingUseCase((DataStoreRepository) scope16.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null));
            case 16:
                // AppConfigApi needs only the shared HttpClient; branch 18 wraps it.
                Scope scope17 = (Scope) obj;
                return new AppConfigApi((HttpClient) scope17.get(Reflection.getOrCreateKotlinClass(HttpClient.class), null, null));
            case 17:
                Scope scope18 = (Scope) obj;
                return new OnboardingScreenProvider((BuildFlavor) scope18.get(Reflection.getOrCreateKotlinClass(BuildFlavor.class), null, null));
            case 18:
                Scope scope19 = (Scope) obj;
                // AppConfigRepository pairs the API from branch 16 with the shared Json instance,
                // which ProductConfigStoreImpl and StaticConfigCacheImpl also use.
                return new AppConfigRepository((AppConfigApi) scope19.get(Reflection.getOrCreateKotlinClass(AppConfigApi.class), null, null), (Json) scope19.get(Reflection.getOrCreateKotlinClass(Json.class), null, null));
            case 19:
                Scope scope20 = (Scope) obj;
                return new StaticConfigCacheImpl((DataStoreRepository) scope20.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (Json) scope20.get(Reflection.getOrCreateKotlinClass(Json.class), null, null));
            case 20:
                // As in branch 8, KnownProducts is looked up but not kept, and the policy is
                // created with no arguments.
                Scope scope21 = (Scope) obj;
                scope21.get(Reflection.getOrCreateKotlinClass(KnownProducts.class), null, null);
                return new StaticRemoteConfigOverridePolicy();
            case 21:
                // Combines the repository (18), the in-memory static source (0), the override
                // policy (20) and the cache (19). Each comes from its own branch, so changing one
                // binding changes what this use case sees.
                Scope scope22 = (Scope) obj;
                return new LoadStaticRemoteConfigUseCase((AppConfigRepository) scope22.get(Reflection.getOrCreateKotlinClass(AppConfigRepository.class), null, null), (StaticJsonRemoteConfigSource) scope22.get(Reflection.getOrCreateKotlinClass(StaticJsonRemoteConfigSource.class), null, null), (StaticRemoteConfigOverridePolicy) scope22.get(Reflection.getOrCreateKotlinClass(StaticRemoteConfigOverridePolicy.class), null, null), (StaticConfigCacheImpl) scope22.get(Reflection.getOrCreateKotlinClass(StaticConfigCacheImpl.class), null, null));
            case 22:
                // Unlike branch 26, this gets the RemoteConfigRepository built in branch 23, not
                // awg.share.remoteconfig.RemoteConfigRepository. It also shares the override
                // policy and static source bindings with branch 21.
                Scope scope23 = (Scope) obj;
                return new BaseUrlRepositoryImpl((ActiveAppConfigProvider) scope23.get(Reflection.getOrCreateKotlinClass(ActiveAppConfigProvider.class), null, null), (RemoteConfigRepository) scope23.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null), (StaticRemoteConfigOverridePolicy) scope23.get(Reflection.getOrCreateKotlinClass(StaticRemoteConfigOverridePolicy.class), null, null), (StaticJsonRemoteConfigSource) scope23.get(Reflection.getOrCreateKotlinClass(StaticJsonRemoteConfigSource.class), null, null), (KnownProducts) scope23.get(Reflection.getOrCreateKotlinClass(KnownProducts.class), null, null));
            case 23:
                // Wraps the shared RemoteConfigInterface; GuestRoleUseCase, BaseUrlRepositoryImpl
                // and several login use cases resolve this type.
                Scope scope24 = (Scope) obj;
                return new RemoteConfigRepository((RemoteConfigInterface) scope24.get(Reflection.getOrCreateKotlinClass(RemoteConfigInterface.class), null, null));
            case 24:
                Scope scope25 = (Scope) obj;
                return new UserAgentRepositoryImpl((ActiveAppConfigProvider) scope25.get(Reflection.getOrCreateKotlinClass(ActiveAppConfigProvider.class), null, null));
            case 25:
                Scope scope26 = (Scope) obj;
                return new DeletedRequestPolicy((ProductCapabilitiesImpl) scope26.get(Reflection.getOrCreateKotlinClass(ProductCapabilitiesImpl.class), null, null));
            case 26:
                // This uses the fully qualified awg.share.remoteconfig.RemoteConfigRepository, a
                // different type from the one built in branch 23, so this branch depends on a
                // binding outside this switch.
                Scope scope27 = (Scope) obj;
                return new VpnProtocolResolver((DataStoreRepository) scope27.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (awg.share.remoteconfig.RemoteConfigRepository) scope27.get(Reflection.getOrCreateKotlinClass(awg.share.remoteconfig.RemoteConfigRepository.class), null, null), (ActiveProductConfigProvider) scope27.get(Reflection.getOrCreateKotlinClass(ActiveProductConfigProvider.class), null, null), (ProductCapabilitiesImpl) scope27.get(Reflection.getOrCreateKotlinClass(ProductCapabilitiesImpl.class), null, null));
            case 27:
                Scope scope28 = (Scope) obj;
                return new ProductConfigStoreImpl((DataStoreRepository) scope28.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (Json) scope28.get(Reflection.getOrCreateKotlinClass(Json.class), null, null));
            case 28:
                // The analytics user-properties sync: four bindings and a UTC time formatter.
                Scope scope29 = (Scope) obj;
                return new AnalyticsUserPropertiesSync((DataStoreRepository) scope29.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (AnalyticsTracker) scope29.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (AccountMapper) scope29.get(Reflection.getOrCreateKotlinClass(AccountMapper.class), null, null), (NotificationPermissionChecker) scope29.get(Reflection.getOrCreateKotlinClass(NotificationPermissionChecker.class), null, null), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.ROOT).withZone(ZoneOffset.UTC));
            default:
                // Reached for every classId outside 0 to 28. AuthFacadeImpl needs seven bindings,
                // including the three auth mappers and VpnLog. GuestRoleUseCase here, and the
                // rebind and magic use cases in the login definitions, resolve it by this concrete
                // class.
                Scope scope30 = (Scope) obj;
                return new AuthFacadeImpl((DataStoreRepository) scope30.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (AuthAccountMapper) scope30.get(Reflection.getOrCreateKotlinClass(AuthAccountMapper.class), null, null), (AuthSessionMapper) scope30.get(Reflection.getOrCreateKotlinClass(AuthSessionMapper.class), null, null), (MagicConfigMapper) scope30.get(Reflection.getOrCreateKotlinClass(MagicConfigMapper.class), null, null), (SubscriptionExpirationNotificationsManagerImpl) scope30.get(Reflection.getOrCreateKotlinClass(SubscriptionExpirationNotificationsManagerImpl.class), null, null), (VpnLog) scope30.get(Reflection.getOrCreateKotlinClass(VpnLog.class), null, null), (AnalyticsTracker) scope30.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
        }
    }
}
