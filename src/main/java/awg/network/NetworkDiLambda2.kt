@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Builds objects for dependency injection: invoke takes a Koin Scope and returns a new instance
 * chosen by classId. Each constructor argument is pulled from the scope with get. Branches cover
 * the notice feature, payments, smart routing and the network stack, and many request types that
 * other branches create, which Koin resolves on demand rather than in branch order. One branch is
 * instead a Compose content function that draws a close icon. The last two branches build an
 * OkHttpClient and a Ktor HttpClient, and their logging hooks take the scope's VpnLog.
 */
package awg.network

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.GapComposer
import androidx.datastore.core.DataStore

import awg.feature.notice.data.NoticeEventsApi
import awg.feature.notice.data.NoticeEventsRepository
import awg.feature.notice.data.NoticeEventsStore
import awg.feature.notice.data.NoticePushChannelsParser
import awg.feature.notice.data.NoticePushChannelsRepository
import awg.feature.notice.data.NoticePushMessageParser
import awg.feature.notice.data.NoticePushStore
import awg.feature.notice.domain.CoordinatorNoticePagePresenter
import awg.feature.notice.domain.NoticeAppForegroundState
import awg.feature.notice.domain.NoticeCoordinator
import awg.feature.notice.domain.NoticeDeeplinkHandler
import awg.feature.notice.domain.NoticeEventsParser
import awg.feature.notice.domain.NoticeEventsSelector
import awg.feature.notice.domain.NoticePage
import awg.feature.notice.domain.NoticeUserTargetResolver
import awg.feature.notice.domain.ShowNoticePushUseCase
import awg.feature.notice.domain.ShowStartupNoticeEventsUseCase
import awg.feature.notice.domain.SyncNoticePushSubscriptionsUseCase
import awg.feature.notice.presentation.NoticeViewModel
import awg.feature.payment.data.GPayRepository
import awg.feature.payment.domain.PayUseCase
import awg.feature.payment.domain.RemoteConfigUseCase
import awg.feature.payment.presentation.PayFeatureDelegate
import awg.feature.smartrouting.data.SmartRoutingApi
import awg.feature.smartrouting.data.SmartRoutingRepository
import awg.feature.smartrouting.domain.CidrSubtractor
import awg.feature.smartrouting.domain.SmartRoutingAwgConfigMapper
import awg.feature.smartrouting.domain.SmartRoutingUseCase
import awg.feature.smartrouting.domain.SmartRoutingXrayConfigMapper
import awg.share.LanguageStore
import awg.share.ShareDiLambda0
import awg.share.vectorResource
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.BuildFlavor
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.remoteconfig.RemoteConfigInterface
import awg.share.remoteconfig.RemoteConfigRepository

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging

import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.Json

import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.OkHttpClient

import one.golos.client.android.R

import online.calsarex.client.android.notice.AwgNoticeAnalytics
import online.calsarex.client.android.notice.push.AwgNoticeSystemNotifier
import online.calsarex.client.android.notice.push.FirebaseNoticePushSubscriber
import online.calsarex.client.android.uikit.compose.ColorSchemeKt.LocalColorScheme
import online.calsarex.client.android.uikit.compose.IconKt
import online.calsarex.client.android.uikit.compose.shouldExecute

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import vpn.log.VpnLog
import vpn.log.VpnLogDiLambda18
import vpn.log.VpnLogHttpPlugin
import vpn.log.requestProbesOnHttpFailure

/**
 * Koin definition factories (and one Compose content lambda) sharing one class,
 * selected by [classId].
 */
class NetworkDiLambda2(@JvmField val classId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The meaning of p1 and p2 depends on the branch. Normally p1 is a Scope; branch 14 also reads
     * a ParametersHolder from p2, and branch 16 takes a GapComposer and an Int change mask. A
     * wrong argument type fails at the cast with ClassCastException. Every branch returns a newly
     * constructed object, or Unit for the composable.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any classId outside 0 to 28 falls into else and builds an HttpClient, so an unlisted id
        // still yields a client rather than an error.
        when (classId) {
            0 -> {
                val scope = p1 as Scope
                return NetworkModuleObject()
            }
            1 -> {
                val scope = p1 as Scope
                // Needs NoticeEventsApi, NoticeEventsParser and ActiveProductConfigProvider
                // definitions. Koin looks each one up when this branch runs, so a missing
                // definition fails here rather than at registration.
                return NoticeEventsRepository(
                    scope.get(NoticeEventsApi::class),
                    scope.get(NoticeEventsParser::class),
                    scope.get(ActiveProductConfigProvider::class),
                )
            }
            2 -> {
                val scope = p1 as Scope
                // DataStore is requested by raw class, so this store and NoticePushStore in branch
                // 9 get whichever DataStore binding the scope holds.
                return NoticeEventsStore(scope.get(DataStore::class))
            }
            3 -> {
                val scope = p1 as Scope
                return NoticeEventsSelector()
            }
            4 -> {
                val scope = p1 as Scope
                // Branch 14 also asks for NoticeCoordinator, so whether the presenter and the view
                // model see the same coordinator depends on how branch 7 is registered.
                return CoordinatorNoticePagePresenter(scope.get(NoticeCoordinator::class))
            }
            5 -> {
                val scope = p1 as Scope
                return NoticeUserTargetResolver(scope.get(DataStoreRepository::class))
            }
            6 -> {
                val scope = p1 as Scope
                return NoticePushMessageParser()
            }
            7 -> {
                val scope = p1 as Scope
                return NoticeCoordinator()
            }
            8 -> {
                val scope = p1 as Scope
                // Json comes from the scope, so this parser uses the same Json binding as branches
                // 17 and 26.
                return NoticePushChannelsParser(scope.get(Json::class))
            }
            9 -> {
                val scope = p1 as Scope
                return NoticePushStore(scope.get(DataStore::class))
            }
            10 -> {
                val scope = p1 as Scope
                // The channel parser it receives is the one built by branch 8. Remote config and
                // product capabilities are looked up alongside it.
                return NoticePushChannelsRepository(
                    scope.get(RemoteConfigInterface::class),
                    scope.get(NoticePushChannelsParser::class),
                    scope.get(ActiveProductConfigProvider::class),
                    scope.get(ProductCapabilitiesImpl::class),
                )
            }
            11 -> {
                val scope = p1 as Scope
                // Shares the push store and channel repository types with branch 12, so
                // subscription syncing and push display both work from those same dependencies.
                return SyncNoticePushSubscriptionsUseCase(
                    scope.get(NoticePushStore::class),
                    scope.get(NoticePushChannelsRepository::class),
                    scope.get(FirebaseNoticePushSubscriber::class),
                    scope.get(NoticeUserTargetResolver::class),
                )
            }
            12 -> {
                val scope = p1 as Scope
                return ShowNoticePushUseCase(
                    scope.get(NoticePushStore::class),
                    scope.get(NoticePushChannelsRepository::class),
                    scope.get(CoordinatorNoticePagePresenter::class),
                    scope.get(AwgNoticeSystemNotifier::class),
                    scope.get(NoticeAppForegroundState::class),
                    scope.get(ProductCapabilitiesImpl::class),
                )
            }
            13 -> {
                val scope = p1 as Scope
                // Needs six definitions at once, so startup notice display cannot be built until
                // the events repository, store, selector, target resolver, presenter and
                // capabilities are all registered.
                return ShowStartupNoticeEventsUseCase(
                    scope.get(NoticeEventsRepository::class),
                    scope.get(NoticeEventsStore::class),
                    scope.get(NoticeEventsSelector::class),
                    scope.get(NoticeUserTargetResolver::class),
                    scope.get(CoordinatorNoticePagePresenter::class),
                    scope.get(ProductCapabilitiesImpl::class),
                )
            }
            14 -> {
                val scope = p1 as Scope
                val holder = p2 as ParametersHolder
                // NoticePage comes from the parameters passed at the call site, not from the
                // scope, so whoever requests this view model must supply one. The other four
                // arguments are scope lookups.
                return NoticeViewModel(
                    holder.elementAt(0, NoticePage::class),
                    scope.get(LanguageStore::class),
                    scope.get(NoticeCoordinator::class),
                    scope.get(NoticeDeeplinkHandler::class),
                    scope.get(AwgNoticeAnalytics::class),
                )
            }
            15 -> {
                val scope = p1 as Scope
                return NoticeDeeplinkHandler()
            }
            16 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The change mask decides whether to redraw. When its low two bits equal 2, for
                // example changed = 2 (2 and 3 = 2), the second argument is false and the composer
                // may skip. With changed = 1, (1 and 3) = 1, which is not 2, so the icon is drawn.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The tint is read from LocalColorScheme's onBackground during composition, so
                    // the icon follows the current theme. The second argument is null, so no
                    // content description is passed.
                    IconKt.Icon_ww6aTOc_2(vectorResource(R.drawable.ic_close, composer), null, null, (composer.consume(LocalColorScheme) as ColorScheme).onBackground, composer, 48, 4)
                } else {
                    // Skipping keeps the previously emitted icon in place instead of leaving the
                    // group empty.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                val scope = p1 as Scope
                // Branches 18 and 20 both depend on this payment Mapper, which is built from the
                // shared Json and LanguageStore.
                return awg.feature.payment.domain.Mapper(scope.get(Json::class), scope.get(LanguageStore::class))
            }
            18 -> {
                val scope = p1 as Scope
                return RemoteConfigUseCase(
                    scope.get(RemoteConfigRepository::class),
                    scope.get(awg.feature.payment.domain.Mapper::class),
                )
            }
            19 -> {
                val scope = p1 as Scope
                // Needs the results of branches 18 and 20 plus product capabilities, so all three
                // must be resolvable.
                return PayFeatureDelegate(
                    scope.get(RemoteConfigUseCase::class),
                    scope.get(PayUseCase::class),
                    scope.get(ProductCapabilitiesImpl::class),
                )
            }
            20 -> {
                val scope = p1 as Scope
                return PayUseCase(
                    scope.get(GPayRepository::class),
                    scope.get(awg.feature.payment.domain.Mapper::class),
                    scope.get(LanguageStore::class),
                )
            }
            21 -> {
                val scope = p1 as Scope
                // Takes nothing from the scope.
                return GPayRepository()
            }
            22 -> {
                val scope = p1 as Scope
                // Uses whatever HttpClient the scope holds; if the else branch is what registers
                // HttpClient, requests go through that Ktor client.
                return SmartRoutingApi(scope.get(HttpClient::class))
            }
            23 -> {
                val scope = p1 as Scope
                return SmartRoutingRepository(
                    scope.get(SmartRoutingApi::class),
                    scope.get(Mapper::class),
                    scope.get(DataStoreRepository::class),
                    scope.get(ActiveProductConfigProvider::class),
                    scope.get(BuildFlavor::class),
                )
            }
            24 -> {
                val scope = p1 as Scope
                return CidrSubtractor
            }
            25 -> {
                val scope = p1 as Scope
                scope.get<CidrSubtractor>(CidrSubtractor::class)
                return SmartRoutingAwgConfigMapper()
            }
            26 -> {
                val scope = p1 as Scope
                return SmartRoutingXrayConfigMapper(scope.get(Json::class))
            }
            27 -> {
                val scope = p1 as Scope
                // Combines the repository, the CIDR subtractor and both config mappers from
                // branches 24 to 26.
                return SmartRoutingUseCase(
                    scope.get(SmartRoutingRepository::class),
                    scope.get(ProductCapabilitiesImpl::class),
                    scope.get(CidrSubtractor::class),
                    scope.get(SmartRoutingAwgConfigMapper::class),
                    scope.get(SmartRoutingXrayConfigMapper::class),
                )
            }
            28 -> {
                val scope = p1 as Scope
                // The log is used only by the event listener factory below.
                val log: VpnLog = scope.get(VpnLog::class)
                val builder = OkHttpClient.Builder()
                // Connect, read and write timeouts are each 20 seconds, so a stall in any one
                // phase fails on its own after 20 s.
                builder.connectTimeout(20L, TimeUnit.SECONDS)
                builder.readTimeout(20L, TimeUnit.SECONDS)
                builder.writeTimeout(20L, TimeUnit.SECONDS)
                // Lookups go through the Dns binding from the scope instead of OkHttp's default
                // system resolver.
                val dns: Dns = scope.get(Dns::class)
                builder.dns(dns)
                // OkHttp asks this factory for an event listener on every call, and the factory is
                // given the log.
                builder.eventListenerFactory(EventListener.Factory { VpnLogOkHttpEventListener(log) })
                // Each run of this branch builds a separate client with its own connection pool,
                // so connections are shared only if the definition is registered once.
                return builder.build()
            }
            else -> {
                val scope = p1 as Scope
                val log: VpnLog = scope.get(VpnLog::class)
                // The log and scope are captured by the configuration lambdas below and stay in
                // use for every request this client makes. Plugins are installed in the order
                // listed.
                return HttpClient(OkHttp) {
                    // The OkHttp engine is configured from the scope, separately from the
                    // OkHttpClient built in branch 28.
                    engine(VpnLogDiLambda18(scope, 2))
                    // Content negotiation lets request and response bodies be converted through
                    // the configured serializer.
                    install(ContentNegotiation, ShareDiLambda0(6))
                    // DefaultRequest applies shared settings from the scope to every request
                    // before it is sent.
                    install(DefaultRequest.Plugin, VpnLogDiLambda18(scope, 1))
                    // VpnLogHttpPlugin receives both the log and the scope.
                    install(VpnLogHttpPlugin) {
                        vpnLog = log
                        hostShortener = scope.get()
                        onNetworkFailure = { scope.requestProbesOnHttpFailure() }
                    }
                    // Ktor Logging writes through a configuration built from the same log.
                    install(Logging) { configureLogging(log) }
                }
            }
        }
    }
}
