/*
 * Removes a single routing domain or IP address through the view model's repository.
 */
package online.calsarex.client.android.managerouting

import vpn.base.presentation.VpnnAction

/**
 * Casts without checking, so any other action type throws ClassCastException.
 */
internal suspend fun ManageRoutingViewModel.removeDomainAction(action: VpnnAction) {
    dataStoreRepository.removeRoutingDomain((action as ManageRoutingAction.RemoveDomain).domain)
}

internal suspend fun ManageRoutingViewModel.removeIpAddressAction(action: VpnnAction) {
    dataStoreRepository.removeRoutingIpAddress((action as ManageRoutingAction.RemoveIpAddress).address)
}
