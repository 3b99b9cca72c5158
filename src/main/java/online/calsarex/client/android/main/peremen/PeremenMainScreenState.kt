/*
 * Immutable UI state for the main screen. Updates make new instances through copy, so a connection
 * change replaces only connectionState and keeps every other field as it was.
 */
package online.calsarex.client.android.main.peremen

import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.WhitelistWarningState

data class PeremenMainScreenState(
    override val connectionState: ConnectionState,
    val whitelistWarningState: WhitelistWarningState,
    val appVersionLabel: String,
    val bottomBar: BottomBarUiState,
    val segmentList: List<Any>,
    val selectedIndex: Int,
    val isTv: Boolean,
    val isConnectButtonEnabled: Boolean,
    val isConnectButtonVisible: Boolean,
) : BaseMainState() {
    /**
     * Lets shared base-state logic update the connection without knowing this subclass's other
     * fields.
     */
    override fun setConnectionState(state: ConnectionState): BaseMainState =
        copy(connectionState = state)
}
