/*
 * One Function1 picked by the id given at construction. Module branches fill the app, core,
 * logging and login Koin modules with the definitions held by DIKt$$ExternalSyntheticLambda1,
 * CoreDefinitions and LoginKeyRebindDefinitions; navigation branches set the options of two
 * navigate calls in WriterJob.
 */
package online.calsarex.client.android

import androidx.navigation.NavOptionsBuilder
import awg.analytics.AnalyticsTracker
import awg.feature.notice.domain.NoticeAppForegroundState
import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.AppConfigFactory
import awg.share.product.config.BuildFlavor
import awg.share.product.config.KnownProducts
import awg.share.remoteconfig.RemoteConfigInterface
import awg.uikit.theme.AccentButtonStyle
import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import kotlinx.coroutines.CoroutineScope
import online.calsarex.client.android.core.AnalyticsUserPropertiesSync
import online.calsarex.client.android.core.BaseUrlRepositoryImpl
import online.calsarex.client.android.core.CoreDefinitions
import online.calsarex.client.android.core.DeletedRequestPolicy
import online.calsarex.client.android.core.DeviceIdRepositoryImpl
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.LoginKeyRebindDefinitions
import online.calsarex.client.android.core.MagicConfigDecoder
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.UserAgentRepositoryImpl
import online.calsarex.client.android.core.VpnProtocolResolver
import online.calsarex.client.android.core.auth.AuthAccountMapper
import online.calsarex.client.android.core.auth.AuthFacadeImpl
import online.calsarex.client.android.core.auth.AuthSessionMapper
import online.calsarex.client.android.core.auth.MagicConfigMapper
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.core.productconfig.ConfigPreparationUseCase
import online.calsarex.client.android.core.productconfig.DynamicBrandingSupport
import online.calsarex.client.android.core.productconfig.ProductConfigActivator
import online.calsarex.client.android.core.productconfig.ProductConfigStoreImpl
import online.calsarex.client.android.core.productconfig.ResolveAppConfigUseCase
import online.calsarex.client.android.core.productconfig.StoredAppConfigMapper
import online.calsarex.client.android.core.remoteconfig.AppConfigApi
import online.calsarex.client.android.core.remoteconfig.AppConfigRepository
import online.calsarex.client.android.core.remoteconfig.AwgNetworkVerifierConfigSource
import online.calsarex.client.android.core.remoteconfig.LoadStaticRemoteConfigUseCase
import online.calsarex.client.android.core.remoteconfig.StaticConfigCacheImpl
import online.calsarex.client.android.core.remoteconfig.StaticJsonRemoteConfigSource
import online.calsarex.client.android.core.remoteconfig.StaticRemoteConfigOverridePolicy
import online.calsarex.client.android.logging.AwgProbeTargetsProvider
import online.calsarex.client.android.logging.AwgRuntimeLogSections
import online.calsarex.client.android.logging.ConfigLogger
import online.calsarex.client.android.login.EnterCodeVM
import online.calsarex.client.android.login.EnterEmailVM
import online.calsarex.client.android.login.LoginApi
import online.calsarex.client.android.login.LoginMapper
import online.calsarex.client.android.login.LoginNavigator
import online.calsarex.client.android.login.LoginRepository
import online.calsarex.client.android.login.MagicUseCase
import online.calsarex.client.android.login.MagicViewModel
import online.calsarex.client.android.login.QuickLoginUseCase
import online.calsarex.client.android.login.QuickLoginViewModel
import online.calsarex.client.android.login.SendCodeUseCase
import online.calsarex.client.android.login.SendEmailUseCase
import online.calsarex.client.android.login.common.CommonEnterCodeVM
import online.calsarex.client.android.login.common.CommonEnterEmailVM
import online.calsarex.client.android.login.vpneko.VPNekoEnterCodeVM
import online.calsarex.client.android.login.vpneko.VPNekoEnterEmailVM
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.ProductNavigationPolicy
import online.calsarex.client.android.notice.AwgNoticeAnalytics
import online.calsarex.client.android.notice.push.AppForegroundState
import online.calsarex.client.android.notice.push.AwgNoticeSystemNotifier
import online.calsarex.client.android.notice.push.FirebaseNoticePushSubscriber
import online.calsarex.client.android.onboarding.OnboardingScreenProvider
import online.calsarex.client.android.onboarding.OnboardingUseCase
import online.calsarex.client.android.uikit.brand.BrandImageProvider
import online.calsarex.client.android.uikit.brand.BrandImageRegistry
import online.calsarex.client.android.uikit.brand.BrandUiProvider
import online.calsarex.client.android.uikit.brand.BrandUiRegistry
import online.calsarex.client.android.uikit.strings.ProductStringResolverImpl
import online.calsarex.client.android.update.domain.StartUpdateUseCase
import online.calsarex.client.android.util.ContextUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import vpn.log.XrayConfigDigest

/**
 * Koin module bodies and navigation options, selected by id.
 */
class InstantKtExternalSyntheticLambda0(@JvmField val `$r8$classId`: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (`$r8$classId`) {
            21 -> {
                // App module: the activity view model, start-up and update use cases, notices,
                // product and brand definitions. App review and the change-server use case are
                // registered by their own modules.
                val module = o as Module
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(0) as Definition<FirebaseNoticePushSubscriber>)
                module.viewModel(definition = `DIKt$$ExternalSyntheticLambda1`(6) as Definition<SingleActivityVM>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(7) as Definition<AwgNoticeAnalytics>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(8) as Definition<AwgNoticeSystemNotifier>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(9) as Definition<AppForegroundState>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(10) as Definition<NoticeAppForegroundState>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(11) as Definition<CoroutineScope>)
                module.factory(definition = `DIKt$$ExternalSyntheticLambda1`(12) as Definition<InitStatusUseCase>)
                module.factory(definition = `DIKt$$ExternalSyntheticLambda1`(13) as Definition<AppStartupUseCase>)
                module.factory(definition = `DIKt$$ExternalSyntheticLambda1`(14) as Definition<StartUpdateUseCase>)
                module.factory(definition = `DIKt$$ExternalSyntheticLambda1`(18) as Definition<AccentButtonStyle>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(20) as Definition<AuthSessionMapper>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(21) as Definition<MagicConfigMapper>)
                // The proxy answers every RemoteConfigInterface lookup, over the Firebase source
                // and the static JSON source.
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(22) as Definition<RemoteConfigInterface>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(23) as Definition<MagicConfigDecoder>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(24) as Definition<KnownProducts>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(25) as Definition<BuildFlavor>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(26) as Definition<ProductNavigationPolicy>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(27) as Definition<AppConfigFactory>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(28) as Definition<BrandUiRegistry>)
                module.single(definition = `DIKt$$ExternalSyntheticLambda1`(29) as Definition<BrandUiProvider>)
                // No Tenjin key is in the code: the empty key stands in for it.
                module.single { TenjinSDK.getInstance(androidContext(), "") }
                module.single { AnalyticsTracker(FirebaseAnalytics.getInstance(androidContext()), get()) }
                return Unit
            }
            22 -> {
                // The review sheet is not stacked twice on top of itself.
                (o as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }
            23 -> {
                // Core module: remote and static config, product config, brand images and
                // strings, auth and device id. Holders of state are singles; use cases, APIs and
                // mappers are built on each resolution.
                val module = o as Module
                module.single(definition = CoreDefinitions(0) as Definition<StaticJsonRemoteConfigSource>)
                module.single(definition = CoreDefinitions(1) as Definition<BrandImageRegistry>)
                module.single(definition = CoreDefinitions(2) as Definition<BrandImageProvider>)
                module.single(definition = CoreDefinitions(3) as Definition<ProductStringResolverImpl>)
                module.single(definition = CoreDefinitions(4) as Definition<AwgNetworkVerifierConfigSource>)
                module.single(definition = CoreDefinitions(5) as Definition<DynamicBrandingSupport>)
                module.single(definition = CoreDefinitions(6) as Definition<ActiveAppConfigProvider>)
                module.single(definition = CoreDefinitions(7) as Definition<ActiveProductConfigProvider>)
                module.factory(definition = CoreDefinitions(8) as Definition<StoredAppConfigMapper>)
                module.factory(definition = CoreDefinitions(9) as Definition<ResolveAppConfigUseCase>)
                module.factory(definition = CoreDefinitions(10) as Definition<ConfigPreparationUseCase>)
                module.single(definition = CoreDefinitions(11) as Definition<DeviceIdRepositoryImpl>)
                module.factory(definition = CoreDefinitions(12) as Definition<ProductConfigActivator>)
                module.single(definition = CoreDefinitions(13) as Definition<ContextUtils>)
                module.factory(definition = CoreDefinitions(14) as Definition<GuestRoleUseCase>)
                module.factory(definition = CoreDefinitions(15) as Definition<OnboardingUseCase>)
                module.factory(definition = CoreDefinitions(16) as Definition<AppConfigApi>)
                module.factory(definition = CoreDefinitions(17) as Definition<OnboardingScreenProvider>)
                module.factory(definition = CoreDefinitions(18) as Definition<AppConfigRepository>)
                module.single(definition = CoreDefinitions(19) as Definition<StaticConfigCacheImpl>)
                module.single(definition = CoreDefinitions(20) as Definition<StaticRemoteConfigOverridePolicy>)
                module.factory(definition = CoreDefinitions(21) as Definition<LoadStaticRemoteConfigUseCase>)
                module.single(definition = CoreDefinitions(22) as Definition<BaseUrlRepositoryImpl>)
                module.single(definition = CoreDefinitions(23) as Definition<RemoteConfigRepository>)
                module.single(definition = CoreDefinitions(24) as Definition<UserAgentRepositoryImpl>)
                module.factory(definition = CoreDefinitions(25) as Definition<DeletedRequestPolicy>)
                module.factory(definition = CoreDefinitions(26) as Definition<VpnProtocolResolver>)
                module.single(definition = CoreDefinitions(27) as Definition<ProductConfigStoreImpl>)
                module.single(definition = CoreDefinitions(28) as Definition<AnalyticsUserPropertiesSync>)
                module.single(definition = CoreDefinitions(29) as Definition<AuthFacadeImpl>)
                module.single(definition = LoginKeyRebindDefinitions(0) as Definition<AuthAccountMapper>)
                return Unit
            }
            26 -> {
                // After a rebind the main graph replaces the key-rebind graph, so back does not
                // return to it.
                (o as NavOptionsBuilder).popUpTo(KeyRebindGraph) { inclusive = true }
                return Unit
            }
            27 -> {
                // Logging module: config digest and logger, probe targets and the runtime log
                // sections.
                val module = o as Module
                module.factory(definition = LoginKeyRebindDefinitions(8) as Definition<XrayConfigDigest>)
                module.single(definition = LoginKeyRebindDefinitions(9) as Definition<ConfigLogger>)
                module.factory(definition = LoginKeyRebindDefinitions(10) as Definition<AwgProbeTargetsProvider>)
                module.single(definition = LoginKeyRebindDefinitions(11) as Definition<AwgRuntimeLogSections>)
                return Unit
            }
            else -> {
                // Login module (id 28): one shared navigator, use cases, API and repository built
                // on each resolution, and the view models of every login screen.
                val module = o as Module
                module.factory(definition = LoginKeyRebindDefinitions(12) as Definition<SendEmailUseCase>)
                module.factory(definition = LoginKeyRebindDefinitions(13) as Definition<LoginMapper>)
                module.factory(definition = LoginKeyRebindDefinitions(14) as Definition<SendCodeUseCase>)
                module.factory(definition = LoginKeyRebindDefinitions(15) as Definition<MagicUseCase>)
                module.factory(definition = LoginKeyRebindDefinitions(16) as Definition<QuickLoginUseCase>)
                module.viewModel(definition = LoginKeyRebindDefinitions(17) as Definition<EnterEmailVM>)
                module.viewModel(definition = LoginKeyRebindDefinitions(18) as Definition<EnterCodeVM>)
                module.single(definition = LoginKeyRebindDefinitions(19) as Definition<LoginNavigator>)
                module.viewModel(definition = LoginKeyRebindDefinitions(20) as Definition<MagicViewModel>)
                module.viewModel(definition = LoginKeyRebindDefinitions(21) as Definition<QuickLoginViewModel>)
                module.viewModel(definition = LoginKeyRebindDefinitions(22) as Definition<VPNekoEnterEmailVM>)
                module.viewModel(definition = LoginKeyRebindDefinitions(23) as Definition<VPNekoEnterCodeVM>)
                module.viewModel(definition = LoginKeyRebindDefinitions(24) as Definition<CommonEnterEmailVM>)
                module.viewModel(definition = LoginKeyRebindDefinitions(25) as Definition<CommonEnterCodeVM>)
                module.factory(definition = LoginKeyRebindDefinitions(26) as Definition<LoginApi>)
                module.factory(definition = LoginKeyRebindDefinitions(27) as Definition<LoginRepository>)
                return Unit
            }
        }
    }
}
