/*
 * Actions of the change-server screen: confirm and skip of its prompt, retry and close of its
 * error view.
 */
package awg.feature.changeserver.presentation

import vpn.base.presentation.VpnnAction

sealed interface ChangeServerAction : VpnnAction {
    data object Confirm : ChangeServerAction
    data object Skip : ChangeServerAction
    data object Retry : ChangeServerAction
    data object Close : ChangeServerAction
}
