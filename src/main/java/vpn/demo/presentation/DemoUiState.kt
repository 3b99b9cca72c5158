/*
 * State of the demo screen: the text it shows (the client's country once loaded).
 */
package vpn.demo.presentation

import vpn.base.presentation.VpnnUiState

data class DemoUiState(val text: String) : VpnnUiState
