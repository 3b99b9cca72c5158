/*
 * Launches in viewModelScope a job that reports the given code, then loads the country string into
 * the UI state, sending toast 123 when loading fails.
 */
package xray.tunnel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import vpn.demo.presentation.DemoEvent
import vpn.demo.presentation.DemoViewModel

/** Reports [code], then loads the country string into the UI state; a failure shows toast 123. */
fun DemoViewModel.refreshCountry(code: Int): Job = viewModelScope.launch {
    // Negative codes go out as Log events, all others as toasts.
    sendEvent(if (code < 0) DemoEvent.Log(code) else DemoEvent.ShowToast(code))
    demoFeatureDelegate.getCountryString()
        .onSuccess { country -> uiState.update { it.copy(country) } }
        .onFailure { sendEvent(DemoEvent.ShowToast(123)) }
}
