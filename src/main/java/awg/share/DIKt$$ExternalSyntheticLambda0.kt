/*
 * Fills a feature Koin module, picked by the id given at construction: 1 payment, 2 smart
 * routing, with the definitions NetworkDiLambda2 builds; 7 notification, whose pieces are single
 * objects. Mappers, APIs and use cases are built on each resolution; the CIDR subtractor is one
 * object.
 */
package awg.share

import androidx.core.app.NotificationManagerCompat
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
import awg.network.NetworkDiLambda2
import awg.notification.core.AlarmScheduler
import awg.notification.core.NotificationPermissionChecker
import awg.notification.core.NotificationPublisher
import awg.notification.subscription.SubscriptionExpirationNotificationsManagerImpl
import awg.notification.subscription.SubscriptionNotificationHandler
import awg.notification.subscription.schedulers.SubscriptionNotificationScheduler
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * The casts below are unchecked, so the compiler cannot confirm that a NetworkDiLambda2 id builds
 * the type its cast names.
 */
@Suppress("UNCHECKED_CAST")
class `DIKt$$ExternalSyntheticLambda0`(@JvmField val classId: Int) : Function1<Module, Unit> {
    /**
     * Any id other than 1, 2 and 7 leaves the module unchanged.
     */
    override fun invoke(module: Module) {
        when (classId) {
            // Each NetworkDiLambda2 id must build exactly the type named in its cast. A wrong id
            // is not caught here; it fails with a ClassCastException only where the resolved
            // object is used. factory builds a new object on every get, so the payment classes
            // hold no state across resolutions.
            1 -> {
                module.factory(definition = NetworkDiLambda2(17) as Definition<awg.feature.payment.domain.Mapper>)
                module.factory(definition = NetworkDiLambda2(18) as Definition<RemoteConfigUseCase>)
                module.factory(definition = NetworkDiLambda2(19) as Definition<PayFeatureDelegate>)
                module.factory(definition = NetworkDiLambda2(20) as Definition<PayUseCase>)
                module.factory(definition = NetworkDiLambda2(21) as Definition<GPayRepository>)
            }
            2 -> {
                module.factory(definition = NetworkDiLambda2(22) as Definition<SmartRoutingApi>)
                module.factory(definition = NetworkDiLambda2(23) as Definition<SmartRoutingRepository>)
                // The only single in this group, so every smart-routing resolution shares one
                // CidrSubtractor, while the mappers, API, repository and use case are rebuilt each
                // time.
                module.single(definition = NetworkDiLambda2(24) as Definition<CidrSubtractor>)
                module.factory(definition = NetworkDiLambda2(25) as Definition<SmartRoutingAwgConfigMapper>)
                module.factory(definition = NetworkDiLambda2(26) as Definition<SmartRoutingXrayConfigMapper>)
                module.factory(definition = NetworkDiLambda2(27) as Definition<SmartRoutingUseCase>)
            }
            // Koin resolves each get() by type when an object is first requested, not in
            // declaration order, so these lines can be reordered. Every object in this group is
            // created once and then shared.
            7 -> {
                module.single { NotificationPermissionChecker(get()) }
                // get() must find an Android Context in the container;
                // NotificationManagerCompat.from wraps that context.
                module.single { NotificationManagerCompat.from(get()) }
                module.single { NotificationPublisher(get(), get(), get(), get()) }
                // The AlarmScheduler is built once from the Context and keeps its AlarmManager.
                // SubscriptionNotificationScheduler on the next line receives this same instance.
                module.single { AlarmScheduler(get()) }
                module.single { SubscriptionNotificationScheduler(get()) }
                module.single { SubscriptionExpirationNotificationsManagerImpl(get(), get()) }
                module.single { SubscriptionNotificationHandler(get(), get()) }
            }
        }
    }
}
