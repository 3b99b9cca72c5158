/*
 * Builds the routing screen's view model, starting with empty lists, no input or error, and every
 * section expanded. It exposes dataStoreRepository so the action handlers can reach stored routing
 * entries. The lists are read from the store whenever the routing settings change and after each
 * add or remove; an input that is made only of digits and dots must be a valid IPv4 address, any
 * other input is taken as a domain.
 */
package online.calsarex.client.android.managerouting

import androidx.lifecycle.viewModelScope
import awg.share.data_store.DataStoreRepository
import awg.share.data_store.models.ProtocolMode
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vpn.base.navigation.BaseNavigationCommand
import vpn.base.presentation.VpnnEffect
import vpn.core.NavigationVewModel
import vpn.log.SuspendBlock

class ManageRoutingViewModel(val dataStoreRepository: DataStoreRepository) :
    NavigationVewModel<ManageRoutingState, VpnnEffect, ManageRoutingAction>(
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
        // Runs the routing settings observer (SuspendBlock 10) in viewModelScope, so the job is
        // cancelled when the view model is cleared.
        viewModelScope.launch { SuspendBlock(this@ManageRoutingViewModel, 10)() }
    }

    override fun onAction(action: ManageRoutingAction) {
        when (action) {
            ManageRoutingAction.BackClicked -> sendNavigationCommand(BaseNavigationCommand.Back)
            is ManageRoutingAction.SearchChanged -> uiState.update { it.copy(searchQuery = action.query) }
            is ManageRoutingAction.TabSelected -> uiState.update { it.copy(selectedTab = action.tab) }
            ManageRoutingAction.ToggleDomains -> uiState.update { it.copy(domainsExpanded = !it.domainsExpanded) }
            ManageRoutingAction.ToggleIpAddresses -> uiState.update { it.copy(ipAddressesExpanded = !it.ipAddressesExpanded) }
            is ManageRoutingAction.TogglePrograms -> uiState.update { it.copy(programsExpanded = !it.programsExpanded) }
            is ManageRoutingAction.AddressChanged -> uiState.update { it.copy(addressInput = action.value, hasAddressError = false) }
            ManageRoutingAction.AddAddressClicked -> addAddress()
            is ManageRoutingAction.RemoveDomain -> viewModelScope.launch {
                removeDomainAction(action)
                loadAddresses()
            }
            is ManageRoutingAction.RemoveIpAddress -> viewModelScope.launch {
                removeIpAddressAction(action)
                loadAddresses()
            }
        }
    }

    fun onRoutingSettingsChanged(routingMode: Boolean, protocolMode: ProtocolMode) {
        viewModelScope.launch { loadAddresses() }
    }

    private fun addAddress() {
        val state = uiState.value
        if (!state.canAddAddress) return
        val address = state.addressInput.trim()
        val isIpv4 = ManageRoutingState.isIpv4Address(address)
        if (!isIpv4 && address.all { it.isDigit() || it == '.' }) {
            uiState.update { it.copy(hasAddressError = true) }
            return
        }
        viewModelScope.launch {
            if (isIpv4) dataStoreRepository.addRoutingIpAddress(address) else dataStoreRepository.addRoutingDomain(address)
            uiState.update { it.copy(addressInput = "", hasAddressError = false) }
            loadAddresses()
        }
    }

    private suspend fun loadAddresses() {
        val domains = dataStoreRepository.getRoutingDomains().toList()
        val ipAddresses = dataStoreRepository.getRoutingIpAddresses().toList()
        uiState.update { it.copy(domains = domains, ipAddresses = ipAddresses) }
    }
}
