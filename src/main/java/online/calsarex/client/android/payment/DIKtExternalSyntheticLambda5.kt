/*
 * Koin definitions of the profile and support modules and the payment view model
 * (vpn.log.DIKtExternalSyntheticLambda0 branches 13, 16 and 19) merged into one function object;
 * classId picks the class to build, each constructor parameter resolved from the scope.
 */
package online.calsarex.client.android.payment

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
import online.calsarex.client.android.support.presentation.upsale.SupportUpsaleVM
import org.koin.core.module.dsl.new
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vpn.core.ContextUtils

/**
 * Builds the value for one Koin definition of the profile and support modules and the payment view
 * model, picking the class by $r8$classId. Every branch calls scope.new with a constructor
 * reference, so each constructor parameter is resolved by type from the scope. If a parameter type
 * has no definition, Koin fails only when that branch runs.
 */
class DIKtExternalSyntheticLambda5(@JvmField val `$r8$marker`: Byte, @JvmField val `$r8$classId`: Int) :
    Function2<Scope, ParametersHolder, Any?> {
    /**
     * The ids have gaps: 1 and 16 to 21 have no branch, so they, like any other unlisted id, build
     * a SupportUpsaleItemsProvider through else.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? = when (`$r8$classId`) {
        // The branches follow package groups: 0 is the payment view model, 2 to 15 are mostly
        // profile classes (7 is vpn.core.ContextUtils), and 22 onward are support classes.
        0 -> scope.new(::PaymentViewModel)
        2 -> scope.new(::SubscriptionDataMapper)
        3 -> scope.new(::SubscriptionApi)
        4 -> scope.new(::SubscriptionRepository)
        5 -> scope.new(::SetFreeStatusUseCase)
        6 -> scope.new(::ReferralProgramApi)
        7 -> scope.new(::ContextUtils)
        8 -> scope.new(::ReferralProgramRepository)
        9 -> scope.new(::GetReferralProgramUseCase)
        10 -> scope.new(::CommonProfileVM)
        11 -> scope.new(::SettingsViewModel)
        12 -> scope.new(::ProfileNavigator)
        13 -> scope.new(::VpnLogsHandler)
        14 -> scope.new(::ProfileMenuItemsProvider)
        15 -> scope.new(::ProfileDataMapper)
        22 -> scope.new(::SupportUpsaleVM)
        23 -> scope.new(::SupportApi)
        24 -> scope.new(::SupportRepository)
        25 -> scope.new(::FaqTopicsMapper)
        26 -> scope.new(::SupportUseCase)
        27 -> scope.new(::SupportEntryPointUseCase)
        28 -> scope.new(::SupportNavigator)
        else -> scope.new(::SupportUpsaleItemsProvider)
    }
}
