/*
 * Extension steps for SecondVM: one ends first-start onboarding, and the other emits a short-lived
 * channel-open event on the shared _events flow.
 */
package online.calsarex.client.android.onboarding

import kotlinx.coroutines.delay
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.LoginGraph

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
