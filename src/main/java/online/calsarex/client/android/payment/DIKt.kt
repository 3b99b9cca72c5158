/*
 * Registers the payment feature's classes with Koin, which fills each constructor's parameters
 * from definitions in loaded modules.
 */
package online.calsarex.client.android.payment

import online.calsarex.client.android.payment.domain.AccountSnapshotUseCase
import online.calsarex.client.android.payment.domain.PaymentSuccessMonitor
import online.calsarex.client.android.payment.domain.UseCase
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.payment.presentation.PaymentViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val paymentModule = module {
    // Each singleOf keeps one shared instance, built on first request, so declaration order here
    // does not matter.
    singleOf(::PaymentNavigator)
    singleOf(::UseCase)
    singleOf(::AccountSnapshotUseCase)
    singleOf(::PaymentSuccessMonitor)
    // Unlike the singletons, the view model is created per ViewModel owner.
    viewModelOf(::PaymentViewModel)
}
