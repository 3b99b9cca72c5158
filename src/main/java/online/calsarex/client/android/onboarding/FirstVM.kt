/*
 * Supplies the text resource for the first onboarding page and a single-value event stream. The
 * page text starts as the regular string and is replaced in init with the TV variant when the
 * device is a TV. The extension functions in FirstVMOnAction push events into _events and
 * navigate.
 */
package online.calsarex.client.android.onboarding

import androidx.lifecycle.ViewModel

import awg.share.data_store.DataStoreRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import one.golos.client.android.R

import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.navigation.RouteNavigator
import online.calsarex.client.android.util.ContextUtils

@HiltViewModel
class FirstVM @Inject constructor(
    val repo: DataStoreRepository,
    val remoteConfigRepository: RemoteConfigRepository,
    val routeNavigator: OnboardingNavigator,
    val ctxUtils: ContextUtils
) : ViewModel() {


    /**
     * This is public so that extension functions in another file can write to it. As a StateFlow
     * it keeps only the latest event and does not re-emit a value equal to the current one.
     */
    val _events = MutableStateFlow<Event>(Event.None)
    val events = _events.asStateFlow()
    val uiState: StateFlow<OnboardingFirstScreenState>

    init {
        val impl = MutableStateFlow(OnboardingFirstScreenState(R.string.page_1_content))
        uiState = impl
            .asStateFlow()
        // This runs inside init, so the first value any collector can see is already the
        // device-specific text.
        impl.update {
            OnboardingFirstScreenState(
                if (ctxUtils.isTv()) R.string.page_1_content_for_tv else R.string.page_1_content
            )
        }
    }
}
