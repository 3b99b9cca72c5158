/*
 * Extension steps for SecondVM: one ends first-start onboarding, and the other emits a short-lived
 * channel-open event on the shared _events flow. onAction runs the screen's actions on
 * viewModelScope.
 */
package online.calsarex.client.android.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.support.navigation.SupportFaqDestination

fun SecondVM.onAction(action: SecondAction) {
    viewModelScope.launch {
        when (action) {
            SecondAction.OpenTgChannel -> openTgChannelThenNone()
            is `SecondAction$OpenSupport` -> routeNavigator.navigateToRoute(SupportFaqDestination.INSTANCE)
            SecondAction.NavToLogin -> completeFirstStart()
        }
    }
}

internal suspend fun SecondVM.completeFirstStart() {
    repo.toggleFirstStartFlag()
    routeNavigator.navigateToRoute(LoginGraph)
}

// Resets the event to None two seconds after asking to open the channel.
internal suspend fun SecondVM.openTgChannelThenNone() {
    _events.emit(Event.OpenTgChannel)
    // If the coroutine is cancelled during this delay, None is never emitted.
    delay(2000L)
    _events.emit(Event.None)
}
