@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

/*
 * Implements one Function1 whose behaviour is picked by the integer id given at construction:
 * invoke switches on that id and treats its argument as whatever that branch expects. Module
 * branches fill a Koin Module with single and factory definitions whose builders are other
 * id-selected lambdas, so registering a type here only records how to build it, and nothing is
 * constructed until Koin resolves that type. Navigation branches adjust a NavOptionsBuilder, and
 * the rest map one value to another: a sheet state to a Boolean, an FAQ item to its id, a class to
 * its name, a regex match to a shortened host. The instance holds no state beyond its id, so one
 * object can be reused for any number of calls.
 */
package vpn.log

import androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig
import androidx.compose.animation.core.LinearEasing
import androidx.compose.material3.SheetValue
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.navigation.NavOptionsBuilder

import awg.feature.notice.navigation.NoticeDestination

import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import kotlin.reflect.KClass

import online.calsarex.client.android.main.AwgUseCase
import online.calsarex.client.android.main.CommonMainViewModel
import online.calsarex.client.android.main.MainApi
import online.calsarex.client.android.main.data.AccountMapper
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.data.ConfigRepository
import online.calsarex.client.android.main.data.CountryCacheDataSource
import online.calsarex.client.android.main.data.CountryRepository
import online.calsarex.client.android.main.data.CountryServerDataSource
import online.calsarex.client.android.main.data.LivenessApi
import online.calsarex.client.android.main.data.LivenessMapper
import online.calsarex.client.android.main.data.LivenessRepository
import online.calsarex.client.android.main.domain.MainMapper
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.WhitelistPopupUseCase
import online.calsarex.client.android.main.navigation.MainDestination
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.main.peremen.PeremenMainViewModel
import online.calsarex.client.android.main.vpneko.VPNekoMainViewModel
import online.calsarex.client.android.managerouting.ManageRoutingViewModel
import online.calsarex.client.android.managerouting.domain.SelectiveRoutingUseCase
import online.calsarex.client.android.onboarding.CommonOnboardingVM
import online.calsarex.client.android.onboarding.FirstVM
import online.calsarex.client.android.onboarding.MagicVM
import online.calsarex.client.android.onboarding.OnboardingNavigator
import online.calsarex.client.android.onboarding.SecondVM
import online.calsarex.client.android.payment.DIKtExternalSyntheticLambda5
import online.calsarex.client.android.payment.domain.AccountSnapshotUseCase
import online.calsarex.client.android.payment.domain.PaymentSuccessMonitor
import online.calsarex.client.android.payment.domain.UseCase
import online.calsarex.client.android.payment.navigation.PaymentDestination
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.payment.presentation.PaymentViewModel
import online.calsarex.client.android.profile.data.ReferralProgramApi
import online.calsarex.client.android.profile.data.ReferralProgramRepository
import online.calsarex.client.android.profile.data.SubscriptionApi
import online.calsarex.client.android.profile.data.SubscriptionRepository
import online.calsarex.client.android.profile.domain.GetReferralProgramUseCase
import online.calsarex.client.android.profile.domain.ProfileDataMapper
import online.calsarex.client.android.profile.domain.SetFreeStatusUseCase
import online.calsarex.client.android.profile.domain.SubscriptionDataMapper
import online.calsarex.client.android.profile.domain.VpnLogsHandler
import online.calsarex.client.android.profile.navigation.ProfileNavigator
import online.calsarex.client.android.profile.presentation.profile.CommonProfileVM
import online.calsarex.client.android.profile.presentation.profile.ProfileMenuItemsProvider
import online.calsarex.client.android.profile.presentation.settings.SettingsViewModel
import online.calsarex.client.android.support.SupportUpsaleItemsProvider
import online.calsarex.client.android.support.SupportUseCase
import online.calsarex.client.android.support.data.SupportApi
import online.calsarex.client.android.support.data.SupportRepository
import online.calsarex.client.android.support.domain.FaqTopicsMapper
import online.calsarex.client.android.support.domain.SupportEntryPointUseCase
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.presentation.faq.CommonFaqScreenState
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import online.calsarex.client.android.support.presentation.support.CommonSupportVM
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleVM
import online.calsarex.client.android.tunnel.AwgTunnelMonitor
import online.calsarex.client.android.tunnel.ConfigMapper
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.tunnel.VlessConnectionCoordinator
import online.calsarex.client.android.tunnel.VpnnTunnel

import org.amnezia.awg.backend.GoBackend
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.ext.getFullName

import vpn.core.ContextUtils
import vpn.core.`DIKt$$ExternalSyntheticLambda4`
import vpn.core.FirebaseLogger
import vpn.core.coreCommonModule
import vpn.core.tunnel.VpnBackend
import vpn.feature.demo.DemoFeatureDelegate
import vpn.feature.demo.data.Api
import vpn.feature.demo.data.Repository
import vpn.feature.demo.domain.DemoUseCase
import vpn.feature.demo.domain.Mapper

/**
 * Koin module declarations, navigation options and small mapping lambdas, selected by id.
 */
class DIKtExternalSyntheticLambda0(@JvmField val `$r8$classId`: Int) : Function1<Any?, Any?> {

    // The shortener is not kept; id 27 is the host-shortening lambda.
    constructor(shortener: HostShortener) : this(27)

    /**
     * Dispatches on the id fixed at construction and casts the argument to the type the chosen
     * branch needs, so passing the wrong kind of object throws ClassCastException rather than
     * falling back to a default. Branches that configure a receiver return Unit, and the mapping
     * branches return their computed value. The unchecked suppression covers the Definition<T>
     * casts, which the compiler cannot verify.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                // Logging module: a single gives one shared instance per Koin container, created
                // on first request, while a factory builds a new instance on every resolution.
                // Formatters, mappers, probes, the exporter and the bootstrap are factories, and
                // the stores, files, contexts, monitors and the log itself are singles, so every
                // consumer of those types sees the same object.
                val module = o as Module
                // Each cast only tags a builder with the type Koin keys it under. What the
                // id-selected builder actually returns is not checked here, so pairing an id with
                // the wrong type surfaces only when that type is resolved and used.
                module.single(definition = DIKtExternalSyntheticLambda1(0) as Definition<HostShortener>)
                module.factory(definition = DIKtExternalSyntheticLambda1(27) as Definition<LogPrivacyMapper>)
                module.factory(definition = DIKtExternalSyntheticLambda1(12) as Definition<LogLineFormatter>)
                module.factory(definition = DIKtExternalSyntheticLambda1(13) as Definition<LogTimeFormatter>)
                module.single(definition = DIKtExternalSyntheticLambda1(14) as Definition<LogFiles>)
                module.single(definition = DIKtExternalSyntheticLambda1(15) as Definition<LogLevelStore>)
                module.single(definition = DIKtExternalSyntheticLambda1(16) as Definition<LogContext>)
                module.factory(definition = DIKtExternalSyntheticLambda1(17) as Definition<DeviceContext>)
                module.factory(definition = DIKtExternalSyntheticLambda1(18) as Definition<ProcessExitReader>)
                module.single(definition = DIKtExternalSyntheticLambda1(19) as Definition<AppLogHeaderProvider>)
                // binds also registers this one singleton under VpnLog and VpnLogControl, so
                // resolving either interface or VpnLogImpl yields the same shared object.
                module.single(definition = DIKtExternalSyntheticLambda1(20) as Definition<VpnLogImpl>) binds
                        arrayOf<KClass<*>>(VpnLog::class, VpnLogControl::class)
                module.factory(definition = DIKtExternalSyntheticLambda1(21) as Definition<NetworkProbes>)
                module.single(definition = DIKtExternalSyntheticLambda1(22) as Definition<NetworkDiagnostics>)
                module.single(definition = DIKtExternalSyntheticLambda1(23) as Definition<NetworkStateMonitor>)
                module.factory(definition = DIKtExternalSyntheticLambda1(24) as Definition<LogExporter>)
                module.single(definition = DIKtExternalSyntheticLambda1(25) as Definition<AppLifecycleLogger>)
                module.factory(definition = DIKtExternalSyntheticLambda1(26) as Definition<VpnLogBootstrap>)
                return Unit
            }
            1 -> {
                // Pops the back stack up to the login start destination and removes that entry
                // too, so the new screen replaces the login flow and pressing back does not return
                // to it.
                val builder = o as NavOptionsBuilder
                builder.popUpTo(online.calsarex.client.android.login.startDestination) { inclusive = true }
                return Unit
            }
            2 -> {
                // Same options as id 1: the login start destination is popped inclusively.
                val builder = o as NavOptionsBuilder
                builder.popUpTo(online.calsarex.client.android.login.startDestination) { inclusive = true }
                return Unit
            }
            3 -> {
                // Main feature module, built from the main package's lambda class, where the
                // second argument picks the builder and the first is always zero. MainNavigator is
                // the only single, so all consumers share one navigator, and every other type is
                // built fresh on each resolution. Koin resolves lazily, so the order of these
                // lines does not limit which of these types can be injected into which.
                val module = o as Module
                module.single(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 0) as Definition<MainNavigator>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 6) as Definition<ManageRoutingViewModel>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 8) as Definition<SelectiveRoutingUseCase>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 9) as Definition<MainApi>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 10) as Definition<ConfigRepository>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 11) as Definition<LivenessApi>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 12) as Definition<LivenessMapper>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 13) as Definition<LivenessRepository>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 14) as Definition<MainMapper>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 15) as Definition<AccountMapper>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 16) as Definition<AccountRepository>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 17) as Definition<MainUseCase>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 18) as Definition<RewardedAdLoader>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 19) as Definition<CountryCacheDataSource>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 20) as Definition<CountryServerDataSource>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 21) as Definition<CountryRepository>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 22) as Definition<AwgUseCase>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 23) as Definition<WhitelistPopupUseCase>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 4) as Definition<CommonMainViewModel>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 5) as Definition<VPNekoMainViewModel>)
                module.factory(definition = online.calsarex.client.android.main.DIKtExternalSyntheticLambda1(0.toByte(), 7) as Definition<PeremenMainViewModel>)
                return Unit
            }
            4 -> {
                // Pops up to MainDestination and removes it too, so the destination being
                // navigated to becomes the one that replaces main. Ids 5 and 18 set the same
                // option.
                val builder = o as NavOptionsBuilder
                builder.popUpTo(MainDestination.INSTANCE) { inclusive = true }
                return Unit
            }
            5 -> {
                val builder = o as NavOptionsBuilder
                builder.popUpTo(MainDestination.INSTANCE) { inclusive = true }
                return Unit
            }
            6 -> {
                // Offscreen makes the layer render into its own buffer before it is composited.
                // Blend modes and alpha drawn inside the layer then act only on the layer's
                // content and not on what lies behind it.
                val graphicsLayer = o as GraphicsLayerScope
                graphicsLayer.compositingStrategy = CompositingStrategy.Offscreen
                return Unit
            }
            7 -> {
                // Returns a Boolean that is true for every sheet value except Hidden, so a partly
                // or fully expanded sheet both count as shown.
                val sheetState = o as SheetValue
                return sheetState != SheetValue.Hidden
            }
            8 -> {
                // launchSingleTop stops a second copy of a destination from being pushed when that
                // destination is already on top of the back stack. Ids 9 and 17 set the same flag.
                val builder = o as NavOptionsBuilder
                builder.launchSingleTop = true
                return Unit
            }
            9 -> {
                (o as NavOptionsBuilder).launchSingleTop = true
                return Unit
            }
            10 -> {
                // Uses the type-safe route form: pops back to the entry whose route type is
                // NoticeDestination and removes that entry as well.
                val builder = o as NavOptionsBuilder
                builder.popUpTo<NoticeDestination> { inclusive = true }
                return Unit
            }
            11 -> {
                // Onboarding module, with builders taken from the payment package's lambda class,
                // ids 19 to 23. The navigator is a single shared by all screens, and each view
                // model is a factory, so every request gets a new one.
                val module = o as Module
                module.single(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(19) as Definition<OnboardingNavigator>)
                module.factory(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(20) as Definition<FirstVM>)
                module.factory(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(21) as Definition<SecondVM>)
                module.factory(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(22) as Definition<MagicVM>)
                module.factory(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(23) as Definition<CommonOnboardingVM>)
                return Unit
            }
            12 -> {
                // Pops up to the onboarding start destination inclusively, which clears the whole
                // onboarding flow, its first screen included.
                val builder = o as NavOptionsBuilder
                builder.popUpTo(online.calsarex.client.android.onboarding.startDestination) { inclusive = true }
                return Unit
            }
            13 -> {
                // Payment module: the navigator and PaymentSuccessMonitor are singles, so every
                // consumer observes the same monitor instance. PaymentViewModel's builder comes
                // from a different lambda class than the other four definitions.
                val module = o as Module
                module.single(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(0) as Definition<PaymentNavigator>)
                module.factory(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(27) as Definition<UseCase>)
                module.factory(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(28) as Definition<AccountSnapshotUseCase>)
                module.single(definition = online.calsarex.client.android.payment.DIKtExternalSyntheticLambda1(29) as Definition<PaymentSuccessMonitor>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 0) as Definition<PaymentViewModel>)
                return Unit
            }
            14 -> {
                // Removes PaymentDestination and everything above it from the back stack, so back
                // cannot reopen the payment screen. Id 15 does the same.
                val builder = o as NavOptionsBuilder
                builder.popUpTo(PaymentDestination.INSTANCE) { inclusive = true }
                return Unit
            }
            15 -> {
                val builder = o as NavOptionsBuilder
                builder.popUpTo(PaymentDestination.INSTANCE) { inclusive = true }
                return Unit
            }
            16 -> {
                // Profile module. ContextUtils is a single here and a factory in branch 25, so
                // loading both modules into one Koin application puts two definitions on the same
                // type key, and Koin's override setting decides the outcome.
                val module = o as Module
                module.single(definition = DIKtExternalSyntheticLambda5(0.toByte(), 7) as Definition<ContextUtils>)
                module.single(definition = DIKtExternalSyntheticLambda5(0.toByte(), 12) as Definition<ProfileNavigator>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 13) as Definition<VpnLogsHandler>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 14) as Definition<ProfileMenuItemsProvider>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 15) as Definition<ProfileDataMapper>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 2) as Definition<SubscriptionDataMapper>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 3) as Definition<SubscriptionApi>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 4) as Definition<SubscriptionRepository>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 5) as Definition<SetFreeStatusUseCase>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 6) as Definition<ReferralProgramApi>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 8) as Definition<ReferralProgramRepository>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 9) as Definition<GetReferralProgramUseCase>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 10) as Definition<CommonProfileVM>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 11) as Definition<SettingsViewModel>)
                return Unit
            }
            17 -> {
                val builder = o as NavOptionsBuilder
                builder.launchSingleTop = true
                return Unit
            }
            18 -> {
                val builder = o as NavOptionsBuilder
                builder.popUpTo(MainDestination.INSTANCE) { inclusive = true }
                return Unit
            }
            19 -> {
                // Support module: only SupportNavigator is a single. CommonSupportVM and
                // CommonFaqVM get their builders from the tunnel package's lambda class, while
                // SupportUpsaleVM uses id 22 of the same class as the rest.
                val module = o as Module
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 23) as Definition<SupportApi>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 24) as Definition<SupportRepository>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 25) as Definition<FaqTopicsMapper>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 26) as Definition<SupportUseCase>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 27) as Definition<SupportEntryPointUseCase>)
                module.single(definition = DIKtExternalSyntheticLambda5(0.toByte(), 28) as Definition<SupportNavigator>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 29) as Definition<SupportUpsaleItemsProvider>)
                module.factory(definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(1) as Definition<CommonSupportVM>)
                module.factory(definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(2) as Definition<CommonFaqVM>)
                module.factory(definition = DIKtExternalSyntheticLambda5(0.toByte(), 22) as Definition<SupportUpsaleVM>)
                return Unit
            }
            20 -> {
                // Returns the FAQ item's id unchanged, with whatever type FaqItem declares for it.
                val item = o as CommonFaqScreenState.FaqItem
                return item.id
            }
            21 -> {
                // Tunnel module: everything except ConfigMapper is a single, so each of those
                // types is built at most once per container and reused, while ConfigMapper is
                // rebuilt on every resolution.
                val module = o as Module
                module.factory(definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(0) as Definition<ConfigMapper>)
                module.single(definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(7) as Definition<GoBackend>)
                module.single(definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(8) as Definition<VpnnTunnel>)
                module.single(definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(9) as Definition<AwgTunnelMonitor>)
                // The qualifier makes this VpnBackend reachable only through
                // named("vpn-backend-awg"). An unqualified request for VpnBackend does not match
                // it, and another backend can be registered under a different name without
                // clashing.
                module.single(named("vpn-backend-awg"), definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(10) as Definition<VpnBackend>)
                module.single(definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(11) as Definition<TunnelManager>)
                module.single(definition = online.calsarex.client.android.tunnel.DIKtExternalSyntheticLambda1(12) as Definition<VlessConnectionCoordinator>)
                return Unit
            }
            22 -> {
                // The float starts from the animation's initial value, reaches 1.2 at 300 ms and
                // ends at 0.6 at 900 ms. The LinearEasing attached at 300 ms governs the segment
                // that begins there, so at 600 ms the value lies halfway between 1.2 and 0.6, that
                // is 0.9.
                val keyframes = o as KeyframesSpecConfig<Float>
                with(keyframes) {
                    durationMillis = 900
                    1.2f at 300 using LinearEasing
                    0.6f at 900
                }
                return Unit
            }
            23 -> {
                // Builds the same keyframe spec as id 22: 900 ms, with 1.2 at 300 ms and 0.6 at
                // the end.
                val keyframes = o as KeyframesSpecConfig<Float>
                with(keyframes) {
                    durationMillis = 900
                    1.2f at 300 using LinearEasing
                    0.6f at 900
                }
                return Unit
            }
            24 -> {
                // Returns Koin's full-name string for the class, which is the form Koin uses when
                // it builds definition keys from a type.
                val it = o as KClass<*>
                return it.getFullName()
            }
            25 -> {
                // Core module: includes brings in coreCommonModule's definitions whenever this
                // module is loaded, so callers need not list it separately. FirebaseLogger is a
                // single, while ContextUtils and the core lambda type are built anew on each
                // request.
                val module = o as Module
                module.includes(coreCommonModule)
                module.factory(definition = DIKtExternalSyntheticLambda1(3) as Definition<ContextUtils>)
                module.factory(definition = DIKtExternalSyntheticLambda1(4) as Definition<`DIKt$$ExternalSyntheticLambda4`>)
                module.single(definition = DIKtExternalSyntheticLambda1(5) as Definition<FirebaseLogger>)
                return Unit
            }
            26 -> {
                // Demo module: all five types are factories, so each resolution builds new
                // objects, and any of these types that depend on one another are built again each
                // time as well.
                val module = o as Module
                module.factory(definition = DIKtExternalSyntheticLambda1(7) as Definition<DemoFeatureDelegate>)
                module.factory(definition = DIKtExternalSyntheticLambda1(8) as Definition<DemoUseCase>)
                module.factory(definition = DIKtExternalSyntheticLambda1(9) as Definition<Mapper>)
                module.factory(definition = DIKtExternalSyntheticLambda1(10) as Definition<Repository>)
                module.factory(definition = DIKtExternalSyntheticLambda1(11) as Definition<Api>)
                return Unit
            }
            27 -> {
                // Shortens a matched URL to the first label of its host, keeping the port if present.
                val curlyHostMatch = o as MatchResult
                // Starts from the whole matched text, which is returned unchanged unless every
                // check below passes.
                var value = curlyHostMatch.value
                val host = HostShortener.extractHost(value)
                // Shortening happens only for a non-null host that isIpAddress rejects and that
                // contains a dot. A single-label host such as localhost, or an address, is
                // returned exactly as matched.
                if (host != null && !HostShortener.isIpAddress(host) && host.contains('.')) {
                    val firstLabel = host.substringBefore('.')
                    val authority = value.substringAfter("://", value).substringBefore('/').substringBefore('?')
                    // A bracketed authority has colons inside the brackets, so the port is looked
                    // for only after the closing bracket. That text keeps its leading colon, so
                    // [h]:8080 gives :8080, and no text after the bracket gives an empty string.
                    val port = if (authority.startsWith('[')) {
                        authority.substringAfter(']', "")
                    } else {
                        // Otherwise everything after the first colon is the port, 8443 in the
                        // example, and an authority with no colon gives an empty string.
                        authority.substringAfter(':', "")
                    }
                    value = firstLabel + (if (port.length != 0) ":" + port.removePrefix(":") else "")
                }
                return value
            }
            // Id 28, and any id without a branch, returns the argument's toString. A null argument
            // yields the string null rather than throwing.
            28 -> return o.toString()
            else -> return o.toString()
        }
    }
}
