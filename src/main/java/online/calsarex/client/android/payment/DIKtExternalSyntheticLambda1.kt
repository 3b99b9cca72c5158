/*
 * Koin definitions of the payment and onboarding modules (vpn.log.DIKtExternalSyntheticLambda0
 * branches 11 and 13) merged into one function object; classId picks the class to build, each
 * constructor parameter resolved from the scope.
 */
package online.calsarex.client.android.payment

import online.calsarex.client.android.onboarding.CommonOnboardingVM
import online.calsarex.client.android.onboarding.FirstVM
import online.calsarex.client.android.onboarding.MagicVM
import online.calsarex.client.android.onboarding.OnboardingNavigator
import online.calsarex.client.android.onboarding.SecondVM
import online.calsarex.client.android.payment.domain.AccountSnapshotUseCase
import online.calsarex.client.android.payment.domain.PaymentSuccessMonitor
import online.calsarex.client.android.payment.domain.UseCase
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import org.koin.core.module.dsl.new
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the value for one Koin definition of the payment and onboarding modules, choosing the
 * class by the $r8$classId fixed at construction. Most branches use scope.new with a constructor
 * reference, which resolves every constructor parameter by type from the scope. The onboarding
 * view models are built directly, with scope.get for each argument and OnboardingNavigator named
 * explicitly.
 */
class DIKtExternalSyntheticLambda1(@JvmField val `$r8$classId`: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Any id not listed, such as 1 or 24, falls to the else branch and builds a
     * PaymentSuccessMonitor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? = when (`$r8$classId`) {
        0 -> scope.new(::PaymentNavigator)
        19 -> scope.new(::OnboardingNavigator)
        // The plain scope.get calls take their types from FirstVM's constructor, and Koin throws
        // if any of them has no definition.
        20 -> FirstVM(scope.get(), scope.get(), scope.get<OnboardingNavigator>(), scope.get())
        21 -> SecondVM(scope.get(), scope.get<OnboardingNavigator>())
        22 -> MagicVM(scope.get(), scope.get(), scope.get<OnboardingNavigator>(), scope.get())
        23 -> CommonOnboardingVM(scope.get<OnboardingNavigator>(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        27 -> scope.new(::UseCase)
        28 -> scope.new(::AccountSnapshotUseCase)
        else -> scope.new(::PaymentSuccessMonitor)
    }
}
