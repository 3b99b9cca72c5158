/*
 * Immutable UI state for the main screen. Updates make new instances through copy, so a connection
 * change replaces only connectionState and keeps every other field as it was.
 */
package online.calsarex.client.android.main.peremen

import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.WhitelistWarningState
import online.calsarex.client.android.uikit.view.Segment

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
    val isInternalBrowsersEnabled: Boolean = false,
    val proxyType: Segment? = null,
) : BaseMainState() {
    /** The bottom bar: hidden, free access, expired, or a timer in one of three modes. */
    sealed interface BottomBarUiState {
        data object Hidden : BottomBarUiState
        data object Expired : BottomBarUiState
        data class Timer(val mode: Mode, val title: String, val timeText: String?, val isAlert: Boolean) : BottomBarUiState
        enum class Mode { GUEST, TRIAL, PREMIUM }

        companion object {
            /** The one object that is also PeremenSubscriptionStatus.Free. */
            val Free: PeremenSubscriptionStatusFree = PeremenSubscriptionStatusFree
        }
    }

    /**
     * Lets shared base-state logic update the connection without knowing this subclass's other
     * fields.
     */
    override fun setConnectionState(state: ConnectionState): BaseMainState =
        copy(connectionState = state)
}
