/*
 * View model of the second ULTA onboarding screen: the data store for the first-start flag, the
 * navigator and a single-value event StateFlow. The extension functions in SecondVMOnAction write
 * events into _events and navigate.
 */
package online.calsarex.client.android.onboarding

import androidx.lifecycle.ViewModel
import awg.share.data_store.DataStoreRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.navigation.RouteNavigator

class SecondVM(
    val repo: DataStoreRepository,
    val routeNavigator: OnboardingNavigator,
) : ViewModel() {

    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()
}
