/*
 * Extension actions for MagicVM that show an event for two seconds or finish onboarding. onAction
 * runs the screen's actions on viewModelScope.
 */
package online.calsarex.client.android.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.support.navigation.SupportFaqDestination

fun MagicVM.onAction(action: MagicAction) {
    viewModelScope.launch {
        when (action) {
            MagicAction.OpenKeyBot -> openKeyBot()
            MagicAction.OpenTgChannel -> openTgChannel()
            is `MagicAction$OpenSupport` -> routeNavigator.navigateToRoute(SupportFaqDestination.INSTANCE)
            MagicAction.NavToLogin -> finishOnboarding()
        }
    }
}

suspend fun MagicVM.openKeyBot() {
    _events.emit(Event.OpenKeyBot)
    delay(2000)
    // Resetting to None lets the same event fire again, because a StateFlow skips a value equal to
    // the current one.
    _events.emit(Event.None)
}
suspend fun MagicVM.openTgChannel() {
    _events.emit(Event.OpenTgChannel)
    delay(2000)
    _events.emit(Event.None)
}
suspend fun MagicVM.finishOnboarding() {
    repo.toggleFirstStartFlag()
    routeNavigator.navigateToRoute(LoginGraph)
}
