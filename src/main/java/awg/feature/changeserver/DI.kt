/*
 * Koin module of the change-server feature: its backend API and the screen's view model.
 */
package awg.feature.changeserver

import awg.feature.changeserver.data.ChangeServerApi
import awg.feature.changeserver.presentation.ChangeServerVM
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val changeServerModule = module {
    factoryOf(::ChangeServerApi)
    viewModelOf(::ChangeServerVM)
}
