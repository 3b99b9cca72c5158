/*
 * Actions of the demo screen: its button sends a number.
 */
package vpn.demo.presentation

import vpn.base.presentation.VpnnAction

sealed interface DemoAction : VpnnAction {
    data class ButtonAction(val i: Int) : DemoAction
}
