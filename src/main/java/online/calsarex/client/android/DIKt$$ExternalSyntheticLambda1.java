/*
 * Serves as one two-argument function object whose behaviour is fixed by the classId given at
 * construction, so many unrelated callbacks share this class. Most branches are Koin definitions:
 * they take a Scope and ParametersHolder, resolve each constructor dependency from the scope by
 * class with no qualifier or parameters, and return the built object, so definitions chain only
 * through the scope and the holder is never read. Branches 1 and 2 are coroutine-context fold
 * steps that count and find ThreadContextElement entries.
 */
package online.calsarex.client.android;

import awg.analytics.AnalyticsTracker;
import awg.feature.changeserver.data.ChangeServerApi;
import awg.feature.notice.domain.NoticeAppForegroundState;
import awg.feature.notice.domain.ShowStartupNoticeEventsUseCase;
import awg.feature.notice.domain.SyncNoticePushSubscriptionsUseCase;
import awg.feature.payment.presentation.PayFeatureDelegate;
import awg.network.Mapper;
import awg.notification.core.NotificationPublisher;
import awg.share.LanguageStore;
import awg.share.data_store.DataStoreRepository;
import awg.share.product.config.ActiveProductConfigProvider;
import awg.share.product.config.AppConfigFactory;
import awg.share.product.config.BuildFlavor;
import awg.share.product.config.KnownProducts;
import awg.share.product.config.KnownProductsKt;
import awg.share.product.config.ProductCapabilitiesImpl;
import awg.share.product.config.ProductId;
import awg.share.product.config.ProductIdentity;
import awg.share.remoteconfig.ConnectionsConfigMapper;
import awg.share.remoteconfig.FirebaseRemoteConfigSource;
import awg.share.remoteconfig.RemoteConfigInterface;
import awg.uikit.theme.AccentButtonStyle;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.serialization.json.Json;

import online.calsarex.client.android.appreview.domain.AppReviewUseCase;
import online.calsarex.client.android.appreview.presentation.AppReviewViewModel;
import online.calsarex.client.android.changeserver.domain.ChangeServerUseCaseImpl;
import online.calsarex.client.android.core.MagicConfigDecoder;
import online.calsarex.client.android.core.RemoteConfigRepository;
import online.calsarex.client.android.core.auth.AuthAccountMapper;
import online.calsarex.client.android.core.auth.AuthFacadeImpl;
import online.calsarex.client.android.core.auth.AuthSessionMapper;
import online.calsarex.client.android.core.auth.MagicConfigMapper;
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider;
import online.calsarex.client.android.core.productconfig.ResolveAppConfigUseCase;
import online.calsarex.client.android.core.remoteconfig.LoadStaticRemoteConfigUseCase;
import online.calsarex.client.android.core.remoteconfig.RemoteConfigProxy;
import online.calsarex.client.android.core.remoteconfig.StaticJsonRemoteConfigSource;
import online.calsarex.client.android.navigation.ProductNavigationPolicy;
import online.calsarex.client.android.notice.AwgNoticeAnalytics;
import online.calsarex.client.android.notice.push.AppForegroundState;
import online.calsarex.client.android.notice.push.AwgNoticeSystemNotifier;
import online.calsarex.client.android.notice.push.FirebaseNoticePushSubscriber;
import online.calsarex.client.android.support.domain.SupportEntryPointUseCase;
import online.calsarex.client.android.tunnel.ConfigMapper;
import online.calsarex.client.android.uikit.brand.BrandUiProvider;
import online.calsarex.client.android.uikit.brand.BrandUiRegistry;
import online.calsarex.client.android.update.domain.StartUpdateUseCase;
import online.calsarex.client.android.util.ContextUtils;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import vpn.log.ScopeProvidersKt;
import vpn.log.VpnLog;

public final class DIKt$$ExternalSyntheticLambda1 implements Function2 {
    /**
     * Chosen once in the constructor and never changed; it decides which branch of invoke runs,
     * and any value outside 0 to 28 falls to the default branch.
     */
    public final /* synthetic */ int classId;

    public /* synthetic */ DIKt$$ExternalSyntheticLambda1(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts the two untyped arguments to the types that branch expects, so passing
        // the wrong kinds throws ClassCastException before any work is done.
        switch (this.classId) {
            case 0:
                // The receiver label marks a single definition, so Koin builds this subscriber
                // once per scope and reuses it; it takes no dependencies.
                Scope single = (Scope) obj;
                ParametersHolder it = (ParametersHolder) obj2;
                // These checks throw on a null scope or parameters holder before anything is
                // built; the same pair opens every definition branch.
                Intrinsics.checkNotNullParameter(single, "$this$single");
                Intrinsics.checkNotNullParameter(it, "it");
                return new FirebaseNoticePushSubscriber();
            case 1:
                // Fold step that counts ThreadContextElement entries while keeping a lone one
                // itself: the accumulator starts as an Integer and any non-Integer accumulator is
                // read as 1.
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                if (element instanceof ThreadContextElement) {
                    Object obj3 = obj instanceof Integer ? (Integer) obj : null;
                    if (obj3 == null) {
                        obj3 = 1;
                    }
                    // Example: from 0, the first element makes the result that element; the second
                    // sees a non-Integer, reads 1 and returns 2; a third returns 3. Elements of
                    // other kinds pass the accumulator through unchanged.
                    return ((Integer) obj3).intValue() == 0 ? element : Integer.valueOf(((Integer) obj3).intValue() + 1);
                }
                return obj;
            case 2:
                Object obj4 = (ThreadContextElement) obj;
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                // Fold step that keeps the first ThreadContextElement found: once the accumulator
                // is non-null it is returned as is, so later elements are ignored.
                return obj4 != null ? obj4 : element2 instanceof ThreadContextElement ? (ThreadContextElement) element2 : null;
            // Branches 3 to 5 (a ThreadContextElement update step and two parameterized-serializer
            // lookups) and 17 (a bottom-sheet drag handle) were library code on library internals
            // that no project code builds; the libraries' own copies are the ones that run.
            case 6:
                Scope viewModel = (Scope) obj;
                ParametersHolder it2 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(it2, "it");
                // Builds the activity view model from twelve resolved dependencies in constructor
                // order; a changed SingleActivityVM constructor needs this argument list changed
                // to match.
                return new SingleActivityVM((AppStartupUseCase) viewModel.get(Reflection.getOrCreateKotlinClass(AppStartupUseCase.class), null, null), (DataStoreRepository) viewModel.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (RemoteConfigRepository) viewModel.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null), (StartUpdateUseCase) viewModel.get(Reflection.getOrCreateKotlinClass(StartUpdateUseCase.class), null, null), (ContextUtils) viewModel.get(Reflection.getOrCreateKotlinClass(ContextUtils.class), null, null), (PayFeatureDelegate) viewModel.get(Reflection.getOrCreateKotlinClass(PayFeatureDelegate.class), null, null), (AnalyticsTracker) viewModel.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (AppReviewUseCase) viewModel.get(Reflection.getOrCreateKotlinClass(AppReviewUseCase.class), null, null), (ProductCapabilitiesImpl) viewModel.get(Reflection.getOrCreateKotlinClass(ProductCapabilitiesImpl.class), null, null), (ShowStartupNoticeEventsUseCase) viewModel.get(Reflection.getOrCreateKotlinClass(ShowStartupNoticeEventsUseCase.class), null, null), (SyncNoticePushSubscriptionsUseCase) viewModel.get(Reflection.getOrCreateKotlinClass(SyncNoticePushSubscriptionsUseCase.class), null, null), (AwgNoticeAnalytics) viewModel.get(Reflection.getOrCreateKotlinClass(AwgNoticeAnalytics.class), null, null));
            case 7:
                Scope single2 = (Scope) obj;
                ParametersHolder it3 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single2, "$this$single");
                Intrinsics.checkNotNullParameter(it3, "it");
                // Wraps the shared AnalyticsTracker; branch 8 and SingleActivityVM resolve this
                // same AwgNoticeAnalytics, so it must be defined for them to build.
                return new AwgNoticeAnalytics((AnalyticsTracker) single2.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
            case 8:
                Scope single3 = (Scope) obj;
                ParametersHolder it4 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single3, "$this$single");
                Intrinsics.checkNotNullParameter(it4, "it");
                // Resolution follows argument order: NotificationPublisher is obtained before
                // AwgNoticeAnalytics.
                return new AwgNoticeSystemNotifier((NotificationPublisher) single3.get(Reflection.getOrCreateKotlinClass(NotificationPublisher.class), null, null), (AwgNoticeAnalytics) single3.get(Reflection.getOrCreateKotlinClass(AwgNoticeAnalytics.class), null, null));
            case 9:
                Scope single4 = (Scope) obj;
                ParametersHolder it5 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single4, "$this$single");
                Intrinsics.checkNotNullParameter(it5, "it");
                // A single with no dependencies; branch 10 returns this same object under the
                // NoticeAppForegroundState type.
                return new AppForegroundState();
            case 10:
                Scope single5 = (Scope) obj;
                ParametersHolder it6 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single5, "$this$single");
                Intrinsics.checkNotNullParameter(it6, "it");
                // Does not build a new object: it resolves the AppForegroundState and hands it out
                // as NoticeAppForegroundState, so both lookups see the same instance; the cast
                // fails if AppForegroundState stops implementing that interface.
                return (NoticeAppForegroundState) single5.get(Reflection.getOrCreateKotlinClass(AppForegroundState.class), null, null);
            case 11:
                Scope single6 = (Scope) obj;
                ParametersHolder it7 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single6, "$this$single");
                Intrinsics.checkNotNullParameter(it7, "it");
                // A SupervisorJob lets one failing child coroutine fail without cancelling its
                // siblings or the scope, and Dispatchers.Default runs work on the shared
                // background pool; nothing here cancels the scope.
                return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
            case 12:
                Scope factory = (Scope) obj;
                ParametersHolder it8 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                Intrinsics.checkNotNullParameter(it8, "it");
                // The factory receiver label means a fresh InitStatusUseCase per resolution, while
                // its DataStoreRepository and AuthFacadeImpl come from whatever those types are
                // registered as.
                return new InitStatusUseCase((DataStoreRepository) factory.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (AuthFacadeImpl) factory.get(Reflection.getOrCreateKotlinClass(AuthFacadeImpl.class), null, null));
            case 13:
                Scope factory2 = (Scope) obj;
                ParametersHolder it9 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(factory2, "$this$factory");
                Intrinsics.checkNotNullParameter(it9, "it");
                // Because this is a factory, any collaborator that is itself a factory is rebuilt
                // for every AppStartupUseCase, while singles are shared.
                return new AppStartupUseCase((ResolveAppConfigUseCase) factory2.get(Reflection.getOrCreateKotlinClass(ResolveAppConfigUseCase.class), null, null), (InitStatusUseCase) factory2.get(Reflection.getOrCreateKotlinClass(InitStatusUseCase.class), null, null), (ActiveAppConfigProvider) factory2.get(Reflection.getOrCreateKotlinClass(ActiveAppConfigProvider.class), null, null), (LoadStaticRemoteConfigUseCase) factory2.get(Reflection.getOrCreateKotlinClass(LoadStaticRemoteConfigUseCase.class), null, null));
            case 14:
                Scope factory3 = (Scope) obj;
                ParametersHolder it10 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(factory3, "$this$factory");
                Intrinsics.checkNotNullParameter(it10, "it");
                // Takes the core RemoteConfigRepository from
                // online.calsarex.client.android.core, not the awg.share.remoteconfig one used
                // by branches 15 and 19; the two types share a simple name.
                return new StartUpdateUseCase((RemoteConfigRepository) factory3.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null), (DataStoreRepository) factory3.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (LanguageStore) factory3.get(Reflection.getOrCreateKotlinClass(LanguageStore.class), null, null));
            case 15:
                Scope factory4 = (Scope) obj;
                ParametersHolder it11 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(factory4, "$this$factory");
                Intrinsics.checkNotNullParameter(it11, "it");
                // Here RemoteConfigRepository is the awg.share.remoteconfig type, spelled out in
                // full to avoid the clash with the imported core one.
                return new AppReviewUseCase((DataStoreRepository) factory4.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (ProductCapabilitiesImpl) factory4.get(Reflection.getOrCreateKotlinClass(ProductCapabilitiesImpl.class), null, null), (awg.share.remoteconfig.RemoteConfigRepository) factory4.get(Reflection.getOrCreateKotlinClass(awg.share.remoteconfig.RemoteConfigRepository.class), null, null));
            case 16:
                Scope viewModel2 = (Scope) obj;
                ParametersHolder it12 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(viewModel2, "$this$viewModel");
                Intrinsics.checkNotNullParameter(it12, "it");
                // Uses vpn.core.ContextUtils, a different type from the imported ContextUtils
                // given to SingleActivityVM in branch 6.
                return new AppReviewViewModel((AppReviewUseCase) viewModel2.get(Reflection.getOrCreateKotlinClass(AppReviewUseCase.class), null, null), (SupportEntryPointUseCase) viewModel2.get(Reflection.getOrCreateKotlinClass(SupportEntryPointUseCase.class), null, null), (vpn.core.ContextUtils) viewModel2.get(Reflection.getOrCreateKotlinClass(vpn.core.ContextUtils.class), null, null));
            case 18:
                Scope factory5 = (Scope) obj;
                ParametersHolder it13 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(factory5, "$this$factory");
                Intrinsics.checkNotNullParameter(it13, "it");
                // A factory with no dependencies, so every lookup gets a fresh AccentButtonStyle.
                return new AccentButtonStyle();
            case 19:
                Scope single7 = (Scope) obj;
                ParametersHolder it14 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single7, "$this$single");
                Intrinsics.checkNotNullParameter(it14, "it");
                // A single, so one ChangeServerUseCaseImpl is shared; its seven collaborators are
                // resolved once, when it is first built.
                return new ChangeServerUseCaseImpl((ChangeServerApi) single7.get(Reflection.getOrCreateKotlinClass(ChangeServerApi.class), null, null), (DataStoreRepository) single7.get(Reflection.getOrCreateKotlinClass(DataStoreRepository.class), null, null), (AuthFacadeImpl) single7.get(Reflection.getOrCreateKotlinClass(AuthFacadeImpl.class), null, null), (awg.share.remoteconfig.RemoteConfigRepository) single7.get(Reflection.getOrCreateKotlinClass(awg.share.remoteconfig.RemoteConfigRepository.class), null, null), (Mapper) single7.get(Reflection.getOrCreateKotlinClass(Mapper.class), null, null), (ConnectionsConfigMapper) single7.get(Reflection.getOrCreateKotlinClass(ConnectionsConfigMapper.class), null, null), (VpnLog) single7.get(Reflection.getOrCreateKotlinClass(VpnLog.class), null, null));
            case 20:
                Scope single8 = (Scope) obj;
                ParametersHolder it15 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single8, "$this$single");
                Intrinsics.checkNotNullParameter(it15, "it");
                AuthAccountMapper authAccountMapper = (AuthAccountMapper) single8.get(Reflection.getOrCreateKotlinClass(AuthAccountMapper.class), null, null);
                return new AuthSessionMapper();
            case 21:
                Scope single9 = (Scope) obj;
                ParametersHolder it16 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single9, "$this$single");
                Intrinsics.checkNotNullParameter(it16, "it");
                // Shares the Json instance registered in the scope, so its parsing settings come
                // from that single definition; branch 23 resolves the same Json.
                return new MagicConfigMapper((Json) single9.get(Reflection.getOrCreateKotlinClass(Json.class), null, null));
            case 22:
                Scope single10 = (Scope) obj;
                ParametersHolder it17 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single10, "$this$single");
                Intrinsics.checkNotNullParameter(it17, "it");
                // The Firebase source is looked up by its concrete FirebaseRemoteConfigSource
                // class and cast to RemoteConfigInterface, so it must be registered under that
                // concrete class; the last argument is a function object that captures this scope.
                return new RemoteConfigProxy((RemoteConfigInterface) single10.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfigSource.class), null, null), (StaticJsonRemoteConfigSource) single10.get(Reflection.getOrCreateKotlinClass(StaticJsonRemoteConfigSource.class), null, null), () -> ScopeProvidersKt.shouldApplyStaticRemoteConfig(single10));
            case 23:
                Scope single11 = (Scope) obj;
                ParametersHolder it18 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single11, "$this$single");
                Intrinsics.checkNotNullParameter(it18, "it");
                // Needs both ConfigMapper and the shared Json; if either is not registered,
                // building the decoder fails.
                return new MagicConfigDecoder((ConfigMapper) single11.get(Reflection.getOrCreateKotlinClass(ConfigMapper.class), null, null), (Json) single11.get(Reflection.getOrCreateKotlinClass(Json.class), null, null));
            case 24:
                Scope single12 = (Scope) obj;
                ParametersHolder it19 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single12, "$this$single");
                Intrinsics.checkNotNullParameter(it19, "it");
                // Branches 25, 27 and the default branch all resolve this one KnownProducts.
                return new KnownProducts();
            case 25:
                Scope single13 = (Scope) obj;
                ParametersHolder it20 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single13, "$this$single");
                Intrinsics.checkNotNullParameter(it20, "it");
                KnownProducts knownProducts = (KnownProducts) single13.get(Reflection.getOrCreateKotlinClass(KnownProducts.class), null, null);
                // The flavor name is fixed to golos for both arguments and looked up in
                // KnownProductsKt.idByFlavor; only a Known result yields a BuildFlavor wrapping
                // its ProductId.
                ProductIdentity resolve = KnownProducts.resolve("golos", "golos", KnownProductsKt.idByFlavor);
                if (resolve instanceof ProductIdentity.Known) {
                    ProductId id = ((ProductIdentity.Known) resolve).id;
                    return new BuildFlavor(id);
                }
                // Any other result fails the definition with an Unknown build flavor message.
                throw new IllegalStateException("Unknown build flavor: ".concat("golos"));
            case 26:
                Scope single14 = (Scope) obj;
                ParametersHolder it21 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single14, "$this$single");
                Intrinsics.checkNotNullParameter(it21, "it");
                // Its navigation rules are driven by the resolved BuildFlavor; branch 25 is the
                // code in this class that builds one.
                return new ProductNavigationPolicy((BuildFlavor) single14.get(Reflection.getOrCreateKotlinClass(BuildFlavor.class), null, null));
            case 27:
                Scope single15 = (Scope) obj;
                ParametersHolder it22 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single15, "$this$single");
                Intrinsics.checkNotNullParameter(it22, "it");
                KnownProducts knownProducts2 = (KnownProducts) single15.get(Reflection.getOrCreateKotlinClass(KnownProducts.class), null, null);
                return new AppConfigFactory();
            case 28:
                Scope single16 = (Scope) obj;
                ParametersHolder it23 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single16, "$this$single");
                Intrinsics.checkNotNullParameter(it23, "it");
                // Built with no arguments; the default branch takes this registry as its second
                // dependency.
                return new BrandUiRegistry();
            default:
                // Reached by classId 29 and by any id no earlier case matches, including negative
                // ones; it combines the active product config, the brand registry and the known
                // products into a BrandUiProvider.
                Scope single17 = (Scope) obj;
                ParametersHolder it24 = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter(single17, "$this$single");
                Intrinsics.checkNotNullParameter(it24, "it");
                return new BrandUiProvider((ActiveProductConfigProvider) single17.get(Reflection.getOrCreateKotlinClass(ActiveProductConfigProvider.class), null, null), (BrandUiRegistry) single17.get(Reflection.getOrCreateKotlinClass(BrandUiRegistry.class), null, null), (KnownProducts) single17.get(Reflection.getOrCreateKotlinClass(KnownProducts.class), null, null));
        }
    }
}
