/*
 * Extension actions for FirstVM. Opening the channel emits a transient event that resets to None
 * after two seconds. Finishing onboarding updates the first-start flag and then navigates to
 * login.
 */
package online.calsarex.client.android.onboarding

import kotlinx.coroutines.delay

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.LoginGraph

suspend fun FirstVM.openTgChannel() {
    _events.emit(Event.OpenTgChannel)
    delay(2000)
    _events.emit(Event.None)
}
suspend fun FirstVM.finishOnboarding() {
    repo.toggleFirstStartFlag()
    routeNavigator.navigateToRoute(LoginGraph)
}
