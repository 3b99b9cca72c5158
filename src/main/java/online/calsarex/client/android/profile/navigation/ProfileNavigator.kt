/*
 * Holds the profile screen's current navigation command; the profile graph performs it and resets
 * the flow to Idle.
 */
package online.calsarex.client.android.profile.navigation

import awg.share.product.config.AppConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import online.calsarex.client.android.navigation.NavCommand

class ProfileNavigator {
    val _navCommandFlow = MutableStateFlow<NavCommand>(NavCommand.Idle)
    val navCommandFlow: StateFlow<NavCommand> = _navCommandFlow

    fun navigateToMain() {
        _navCommandFlow.value = NavCommand.Back
    }

    fun navigateBack() {
        _navCommandFlow.value = NavCommand.Back
    }

    fun navigateToTechSupport(appConfig: AppConfig) {
        _navCommandFlow.value = ProfileNavCommand.NavigateToSupport
    }
}
