/*
 * The Koin builders of the main feature, picked by id: vpn.log.DIKtExternalSyntheticLambda0
 * branch 3 registers each one for its type (0 is the MainNavigator single, the rest factories).
 * The first constructor argument is always zero.
 */
package online.calsarex.client.android.main

import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import online.calsarex.client.android.main.data.AccountRepository
import online.calsarex.client.android.main.data.ConfigRepository
import online.calsarex.client.android.main.data.CountryCacheDataSource
import online.calsarex.client.android.main.data.CountryRepository
import online.calsarex.client.android.main.data.CountryServerDataSource
import online.calsarex.client.android.main.data.LivenessApi
import online.calsarex.client.android.main.data.LivenessMapper
import online.calsarex.client.android.main.data.LivenessRepository
import online.calsarex.client.android.main.data.AccountMapper
import online.calsarex.client.android.main.domain.MainMapper
import online.calsarex.client.android.main.domain.MainUseCase
import online.calsarex.client.android.main.domain.WhitelistPopupUseCase
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.main.peremen.PeremenMainViewModel
import online.calsarex.client.android.main.vpneko.VPNekoMainViewModel
import online.calsarex.client.android.managerouting.ManageRoutingViewModel
import online.calsarex.client.android.managerouting.domain.SelectiveRoutingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vpn.core.ContextUtils

/**
 * One object per registered definition, chosen by the id. invoke builds a new object on each call;
 * whether that object is reused depends on how the id was registered. The zero argument is
 * ignored.
 */
class DIKtExternalSyntheticLambda1(@Suppress("UNUSED_PARAMETER") zero: Byte, @JvmField val `$r8$classId`: Int) :
    Function2<Scope, ParametersHolder, Any> {

    /**
     * Inside with(scope), each get() resolves from the Koin scope by the type of the constructor
     * parameter. If a type has no definition, Koin throws when that id is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = with(scope) {
        when (`$r8$classId`) {
            // Needs no dependencies; the main view models below all look it up by its type.
            0 -> MainNavigator()
            // Only MainNavigator is named; every other argument is inferred from the constructor's
            // parameter types, so reordering those parameters changes nothing here.
            4 -> CommonMainViewModel(get<MainNavigator>(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            5 -> VPNekoMainViewModel(get<MainNavigator>(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            // Takes a single dependency, resolved by type.
            6 -> ManageRoutingViewModel(get())
            7 -> PeremenMainViewModel(get<MainNavigator>(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            8 -> SelectiveRoutingUseCase(get(), get(), get())
            // MainApi lives in this package, so it needs no import.
            9 -> MainApi(get(), get())
            10 -> ConfigRepository(get(), get())
            11 -> LivenessApi(get())
            12 -> LivenessMapper()
            13 -> LivenessRepository(get(), get())
            14 -> MainMapper()
            15 -> AccountMapper()
            16 -> AccountRepository(get(), get(), get(), get(), get())
            17 -> MainUseCase(get(), get(), get(), get(), get(), get(), get(), get())
            // The ad loader gets its Context from the ContextUtils definition instead of a get()
            // of its own type.
            18 -> RewardedAdLoader(get<ContextUtils>().context)
            19 -> CountryCacheDataSource(get())
            20 -> CountryServerDataSource(get(), get())
            21 -> CountryRepository(get(), get(), get(), get())
            // id 22 builds AwgUseCase. Any id not listed above, such as 1 to 3 or anything past
            // 22, reaches the else branch and builds WhitelistPopupUseCase.
            22 -> AwgUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            else -> WhitelistPopupUseCase(get(), get())
        }
    }
}
