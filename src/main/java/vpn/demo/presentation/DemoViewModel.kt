/*
 * View model of the demo screen: its state (the country text) and its one-off events.
 */
package vpn.demo.presentation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import vpn.base.presentation.VpnnEffect
import vpn.core.NavigationVewModel
import vpn.feature.demo.DemoFeatureDelegate
import xray.tunnel.refreshCountry

class DemoViewModel(
    val demoFeatureDelegate: DemoFeatureDelegate,
) : NavigationVewModel<DemoUiState, VpnnEffect, DemoAction>(DemoUiState("")) {

    private val _events = Channel<DemoEvent>(Channel.BUFFERED)
    val events: Flow<DemoEvent> = _events.receiveAsFlow()

    suspend fun sendEvent(event: DemoEvent) {
        _events.send(event)
    }

    // The button reloads the country.
    override fun onAction(action: DemoAction) {
        if (action is DemoAction.ButtonAction) refreshCountry(action.i)
    }
}
