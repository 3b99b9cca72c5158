/*
 * What the key rebind screens send, their state, and the rebind step the three view models share:
 * bind the key to this device, then go on to main; a deleted key leads to the request-deleted
 * dialog, any other failure to an error toast.
 */
package online.calsarex.client.android.keyrebind.presentation

import awg.network.ApiException
import one.golos.client.android.R
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.keyrebind.domain.UseCase
import online.calsarex.client.android.keyrebind.navigation.KeyRebindNavigator
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.requestdeleted.navigation.RequestDeletedDestination
import vpn.base.presentation.VpnnAction
import vpn.base.presentation.VpnnUiState

sealed interface KeyRebindAction : VpnnAction {
    data object Rebind : KeyRebindAction
}

data class UiState(val isLoading: Boolean = false) : VpnnUiState

/** Runs the rebind and routes on; returns the event the screen shows (None on success). */
suspend fun UseCase.rebindAndRoute(routeNavigator: KeyRebindNavigator): Event {
    val error = rebindKey().exceptionOrNull()
    return when {
        error == null -> {
            routeNavigator.navigateToRoute(MainGraph)
            Event.None
        }
        error is ApiException.RequestDeleted && deletedRequestPolicy.isDeletedError() -> {
            routeNavigator.navigateToRoute(RequestDeletedDestination.INSTANCE)
            Event.None
        }
        else -> Event.Toast(R.string.error_occurred)
    }
}
