@file:Suppress("INVISIBLE_REFERENCE")

/*
 * The Nazarlink main screen: the common main screen of CommonMainViewModel, without a focus target,
 * drawn through the project's restart lambda (GolosMainScreenKt$$ExternalSyntheticLambda4, id 2);
 * its content puts the bottom bar (or, when the subscription has expired, the subscription sheet)
 * of NazarlinkMainBottomContent under the portrait layout. And the connect button that
 * GolosConnectButtonKt$$ExternalSyntheticLambda3 (id 1) draws.
 */
package online.calsarex.client.android.main.nazarlink

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.golos.`GolosMainScreenKt$$ExternalSyntheticLambda4`
import online.calsarex.client.android.main.golos.Portrait
import online.calsarex.client.android.main.peremen.ConnectButton
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.main.presentation.screen.MainScreenEffects
import online.calsarex.client.android.main.presentation.screen.WhitelistWarning

@Composable
fun NazarlinkMainScreen(state: CommonMainState, event: Event, onAction: (MainAction) -> Unit) {
    MainScreenEffects(event, onAction)
    `GolosMainScreenKt$$ExternalSyntheticLambda4`(state, onAction, null, 0, 2).invoke(currentComposer, 0)
    WhitelistWarning(state.whitelistWarningState, onAction)
}

@Composable
fun NazarlinkMainScreenContent(state: CommonMainState, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) {
    val bottom = if (state.subscriptionStatus == Subscription.EXPIRED) 0 else 1
    Scaffold(
        bottomBar = {
            NazarlinkMainBottomContent(state, { onAction(MainAction.NavigateToPayment) }, bottom).invoke(currentComposer as GapComposer, 0)
        },
    ) { padding ->
        Box(Modifier.padding(padding)) { Portrait(state, onAction, focusRequester) }
    }
}

@Composable
fun VpnLottieButton(modifier: Modifier, onClick: () -> Unit, state: ConnectionState, enabled: Boolean) =
    ConnectButton(modifier, onClick, state, enabled, state == ConnectionState.CONNECTING)
