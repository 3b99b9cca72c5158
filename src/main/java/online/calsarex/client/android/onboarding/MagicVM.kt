/*
 * Holds injected dependencies and a single-value event StateFlow for an onboarding screen, with no
 * logic of its own. The extension functions in MagicVMOnAction write events into _events and
 * navigate. _events must stay public for those functions to reach it.
 */
package online.calsarex.client.android.onboarding

import androidx.lifecycle.ViewModel

import awg.share.data_store.DataStoreRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.util.ContextUtils

@HiltViewModel
class MagicVM @Inject constructor(
    val repo: DataStoreRepository,
    val remoteConfigRepository: RemoteConfigRepository,
    val routeNavigator: OnboardingNavigator,
    val ctxUtils: ContextUtils
) : ViewModel() {


    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()
}
