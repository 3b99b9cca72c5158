/*
 * One-off events of the demo screen: go back, show a toast or write a log line with a number.
 */
package vpn.demo.presentation

import vpn.base.presentation.VpnnEvent

sealed interface DemoEvent : VpnnEvent {
    // No event has arrived yet.
    object None : DemoEvent
    object GoBack : DemoEvent
    data class ShowToast(val i: Int) : DemoEvent
    data class Log(val i: Int) : DemoEvent
}
