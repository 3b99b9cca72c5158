/*
 * Builds the routing screen's view model, starting with empty lists, no input or error, and every
 * section expanded. It exposes dataStoreRepository so the action handlers can reach stored routing
 * entries.
 */
package online.calsarex.client.android.managerouting

import androidx.lifecycle.viewModelScope
import awg.share.data_store.DataStoreRepository
import kotlinx.coroutines.launch
import vpn.core.NavigationVewModel
import vpn.log.TokenSyncJob

class ManageRoutingViewModel(val dataStoreRepository: DataStoreRepository) :
    NavigationVewModel<ManageRoutingState, ManageRoutingAction>(
        initialState = ManageRoutingState(
            selectedTab = ManageRoutingState.ManageRoutingTab.Domains,
            addressInput = "",
            hasAddressError = false,
            searchQuery = "",
            domains = emptyList(),
            ipAddresses = emptyList(),
            programs = emptyList(),
            domainsExpanded = true,
            ipAddressesExpanded = true,
            programsExpanded = true,
        ),
    ) {
    init {
        // Runs TokenSyncJob in viewModelScope, so the job is cancelled when the view model is
        // cleared.
        viewModelScope.launch(block = TokenSyncJob(this@ManageRoutingViewModel))
    }
}
