/*
 * Extension actions for FirstVM. Opening the channel emits a transient event that resets to None
 * after two seconds. Finishing onboarding updates the first-start flag and then navigates to
 * login. onAction runs the screen's actions on viewModelScope.
 */
package online.calsarex.client.android.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.support.navigation.SupportFaqDestination

fun FirstVM.onAction(action: FirstAction) {
    viewModelScope.launch {
        when (action) {
            is `FirstAction$OpenSupport` -> routeNavigator.navigateToRoute(SupportFaqDestination.INSTANCE)
            FirstAction.NavToNext -> routeNavigator.navigateToRoute(OnboardingSecondDestination.INSTANCE)
            FirstAction.OpenTgChannel -> openTgChannel()
            FirstAction.FinishOnboarding -> finishOnboarding()
        }
    }
}

suspend fun FirstVM.openTgChannel() {
    _events.emit(Event.OpenTgChannel)
    delay(2000)
    _events.emit(Event.None)
}
suspend fun FirstVM.finishOnboarding() {
    repo.toggleFirstStartFlag()
    routeNavigator.navigateToRoute(LoginGraph)
}
