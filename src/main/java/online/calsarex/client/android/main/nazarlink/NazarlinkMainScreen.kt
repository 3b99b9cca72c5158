/*
 * The Nazarlink main screen: the common main screen of CommonMainViewModel, without a focus target,
 * drawn through the project's restart lambda (GolosMainScreenKt$$ExternalSyntheticLambda4, id 2).
 */
package online.calsarex.client.android.main.nazarlink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.golos.`GolosMainScreenKt$$ExternalSyntheticLambda4`
import online.calsarex.client.android.main.golos.Portrait
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.screen.MainScreenEffects
import online.calsarex.client.android.main.presentation.screen.WhitelistWarning

@Composable
fun NazarlinkMainScreen(state: CommonMainState, event: Event, onAction: (MainAction) -> Unit) {
    MainScreenEffects(event, onAction)
    `GolosMainScreenKt$$ExternalSyntheticLambda4`(state, onAction, null, 0, 2).invoke(currentComposer, 0)
    WhitelistWarning(state.whitelistWarningState, onAction)
}

@Composable
fun NazarlinkMainScreenContent(state: CommonMainState, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?) =
    Portrait(state, onAction, focusRequester)
