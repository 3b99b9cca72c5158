/*
 * The two layouts of the main screen that GolosMainScreenKt$$ExternalSyntheticLambda4 draws:
 * portrait, one scrolling column; landscape, the account and status beside the controls; and the
 * connect button that GolosConnectButtonKt$$ExternalSyntheticLambda3 (id 0) draws.
 */
package online.calsarex.client.android.main.golos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.peremen.ConnectButton
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.screen.MainControls
import online.calsarex.client.android.main.presentation.screen.MainStatus

/**
 * Portrait stacks status over controls in one column that scrolls as a whole. safeDrawingPadding
 * keeps the content clear of system bars and cutouts. The 16dp padding comes after verticalScroll,
 * so it sits inside the scrolled content.
 */
@Composable
fun Portrait(state: CommonMainState, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) {
    Column(
        Modifier.fillMaxSize().safeDrawingPadding().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only MainControls gets the focusRequester, so focus can land on the controls and not on
        // the status.
        MainStatus(state, onAction)
        MainControls(state, onAction, focusRequester)
    }
}

/**
 * In landscape the screen is split side by side. The status half has no scroll modifier, so only
 * the controls half scrolls.
 */
@Composable
fun Landscape(state: CommonMainState, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) {
    Row(Modifier.fillMaxSize().safeDrawingPadding().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Both columns take weight(1f), so they share the width equally after the 16dp gap and
        // outer padding.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            MainStatus(state, onAction)
        }
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MainControls(state, onAction, focusRequester)
        }
    }
}

/**
 * The fifth argument to ConnectButton is true only while the state is CONNECTING. Every other
 * state passes false.
 */
@Composable
fun GolosConnectButton(modifier: Modifier, onClick: () -> Unit, state: ConnectionState, enabled: Boolean) =
    ConnectButton(modifier, onClick, state, enabled, state == ConnectionState.CONNECTING)
