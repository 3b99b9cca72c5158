/*
 * The main-screen pieces that StartScreenLambda0's main-content branches (1 to 3) draw: the
 * connecting placeholder, the Peremen connection content, the Sotka content and the VPNeko connect
 * controls. Each is built from the main screens' own composables.
 */
package online.calsarex.client.android

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.peremen.PeremenMainPortraitContent
import online.calsarex.client.android.main.peremen.PeremenMainScreenState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.screen.MainControls
import online.calsarex.client.android.main.presentation.screen.MainStatus
import online.calsarex.client.android.uikit.view.VPNekoAccentButton
import vpn.uikit.view.LoadingDots

// While connecting: loading dots centred in the padded area.
@Composable
fun ToggleMainState(innerPadding: PaddingValues) {
    Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) { LoadingDots() }
}

@Composable
fun PeremenMainConnectionContent(
    state: PeremenMainScreenState,
    action: (MainAction) -> Unit,
    focusRequester: FocusRequester,
    innerPadding: PaddingValues,
) = PeremenMainPortraitContent(state, state.isConnectButtonEnabled, action, focusRequester, innerPadding)

@Composable
fun SotkaMainContent(state: CommonMainState, focusRequester: FocusRequester, action: (MainAction) -> Unit, modifier: Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        MainStatus(state, action)
        MainControls(state, action, focusRequester)
    }
}

// The VPNeko connect button over the background, half as wide in landscape.
@Composable
fun VPNekoMainContent(
    focusRequester: FocusRequester,
    onConnectClick: () -> Unit,
    connectionState: ConnectionState,
    enabled: Boolean,
    isVisibleAddButton: Boolean,
    isLandscape: Boolean,
) {
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        VPNekoAccentButton(
            stringResource(
                when (connectionState) {
                    ConnectionState.DISCONNECTED -> R.string.connect_button_sate_connect
                    ConnectionState.CONNECTING -> R.string.connect_button_sate_wait
                    ConnectionState.CONNECTED -> R.string.connect_button_sate_disconnect
                },
            ),
            Modifier.fillMaxWidth(if (isLandscape) 0.5f else 1f),
            enabled = enabled,
            onClick = onConnectClick,
        )
    }
}
