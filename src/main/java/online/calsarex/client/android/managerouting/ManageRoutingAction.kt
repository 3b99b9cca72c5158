/*
 * Lists the user actions the routing management screen can send, all typed as VpnnAction; cases
 * with a payload are data classes, and cases without one are data objects.
 */
package online.calsarex.client.android.managerouting

import vpn.base.presentation.VpnnAction

sealed interface ManageRoutingAction : VpnnAction {
    data object BackClicked : ManageRoutingAction

    data class SearchChanged(val query: String) : ManageRoutingAction

    /**
     * Typed to the Domains tab, so no other tab value can be passed here.
     */
    data class TabSelected(val tab: ManageRoutingState.ManageRoutingTab.Domains) : ManageRoutingAction

    data object ToggleDomains : ManageRoutingAction

    data object ToggleIpAddresses : ManageRoutingAction

    abstract class TogglePrograms : ManageRoutingAction

    data object AddAddressClicked : ManageRoutingAction

    data class AddressChanged(val value: String) : ManageRoutingAction

    /**
     * Carries the exact domain string to remove.
     */
    data class RemoveDomain(val domain: String) : ManageRoutingAction

    data class RemoveIpAddress(val address: String) : ManageRoutingAction
}
