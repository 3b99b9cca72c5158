/*
 * State, actions and one-off effects of the request-deleted dialog. The state holds the Telegram
 * bot that hands out a new key (remote tg_key_bot).
 */
package online.calsarex.client.android.requestdeleted.presentation

import vpn.base.presentation.VpnnAction
import vpn.base.presentation.VpnnEffect
import vpn.base.presentation.VpnnUiState

data class RequestDeletedState(val tgKeyBot: String) : VpnnUiState

sealed interface RequestDeletedAction : VpnnAction {
    data object OpenKeyBot : RequestDeletedAction
    data object Logout : RequestDeletedAction
}

sealed interface RequestDeletedEffect : VpnnEffect {
    /** The cleared session belonged to an overriding product: the app restarts to load its own. */
    data object RestartProcess : RequestDeletedEffect
}
