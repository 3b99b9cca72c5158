/*
 * Pieces of the main screens that the project's lambdas draw: the portrait and landscape layouts
 * of the uboost, sotka and naruzhu screens (UboostScreenKt$$ExternalSyntheticLambda8; each comes
 * in both argument orders that lambda calls), the subscription status block, active or expired
 * (UboostScreenKt$$ExternalSyntheticLambda17) with the pay button, and the bottom bar (NazarlinkMainBottomContent,
 * variant 1): the days left and, with the paywall on, the pay button; the whitelist warning as a
 * bottom sheet and its content (ChangeServerScreenBlock, ids 4 and 5).
 */
package online.calsarex.client.android.main.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.main.CommonMainState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.main.golos.`GolosMainScreenKt$$ExternalSyntheticLambda11`
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.Account
import online.calsarex.client.android.uikit.view.SecondButton
import online.calsarex.client.android.uikit.view.SupportWidget
import online.calsarex.client.android.uikit.view.TertiaryButton
import online.calsarex.client.android.uikit.view.TgWidget

@Composable
fun SotkaMainBottomBar(state: CommonMainState, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (state.leftDaysMessageText.isNotEmpty()) Text(state.leftDaysMessageText, color = MaterialTheme.colorScheme.onBackground)
        if (state.isPaywallEnabled) {
            AccentButton(stringResource(state.paymentButtonLabelRes), modifier = Modifier.fillMaxWidth(), onClick = onClick)
        }
    }
}

@Composable
fun Portrait(state: CommonMainState, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?, modifier: Modifier) {
    Column(
        modifier.fillMaxSize().safeDrawingPadding().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MainStatus(state, onAction)
        MainControls(state, onAction, focusRequester)
    }
}

@Composable
fun Portrait(state: CommonMainState, focusRequester: FocusRequester?, onAction: (MainAction) -> Unit, modifier: Modifier) =
    Portrait(state, onAction, focusRequester, modifier)

@Composable
fun Landscape(state: CommonMainState, onAction: (MainAction) -> Unit, focusRequester: FocusRequester?, modifier: Modifier) {
    Row(modifier.fillMaxSize().safeDrawingPadding().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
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

@Composable
fun Landscape(state: CommonMainState, focusRequester: FocusRequester?, onAction: (MainAction) -> Unit, modifier: Modifier) =
    Landscape(state, onAction, focusRequester, modifier)

/** The account row, the status, then the active or the expired block. */
@Composable
fun SubscriptionStatusBlock(state: CommonMainState, showPayButton: Boolean, onAction: (MainAction) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Account(state.email) { onAction(MainAction.NavigateToProfile) }
        Spacer(Modifier.weight(1f))
        TgWidget { onAction(MainAction.OpenTgChannel) }
        SupportWidget { onAction(MainAction.NavigateToSupport) }
    }
    Text(state.statusLabel, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
    val block = if (state.subscriptionStatus == Subscription.EXPIRED) 2 else 1
    `UboostScreenKt$$ExternalSyntheticLambda17`(state, showPayButton, onAction, 0, block).invoke(currentComposer, 0)
}

/** The days left, the expiry date and the button to extend. */
@Composable
fun StatusBlockActive(state: CommonMainState, showPayButton: Boolean, onAction: (MainAction) -> Unit) {
    if (state.leftDaysMessageText.isNotEmpty()) Text(state.leftDaysMessageText, color = MaterialTheme.colorScheme.onBackground)
    if (state.expirationDateLabel.isNotEmpty()) Text(state.expirationDateLabel, color = MaterialTheme.colorScheme.onBackground)
    if (showPayButton) PayButton(state, onAction)
}

/** The expired title and the button to buy. */
@Composable
fun StatusBlockExpired(state: CommonMainState, showPayButton: Boolean, onAction: (MainAction) -> Unit) {
    Text(stringResource(R.string.profile_expired_title), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.titleMedium)
    if (showPayButton) PayButton(state, onAction)
}

/** Opens the payment through GolosMainScreenKt$$ExternalSyntheticLambda11 (only with the paywall on). */
@Composable
private fun PayButton(state: CommonMainState, onAction: (MainAction) -> Unit) {
    val pay = remember(state, onAction) { `GolosMainScreenKt$$ExternalSyntheticLambda11`(state, onAction, 0) }
    SecondButton(stringResource(state.paymentButtonLabelRes), Modifier.fillMaxWidth()) { pay.invoke() }
}

/** The whitelist warning in a bottom sheet; dismissing the sheet is [onDismiss]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WhitelistWarningSheet(onOpenArticle: () -> Unit, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) { WhitelistWarningContent(onOpenArticle, onDismiss) }
}

/** The warning that the network limits VPN connections, with its article and a dismiss. */
@Composable
fun WhitelistWarningContent(onOpenArticle: () -> Unit, onDismiss: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.main_whitelist_warning_title), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        AccentButton(stringResource(R.string.main_whitelist_warning_open_button), modifier = Modifier.fillMaxWidth(), onClick = onOpenArticle)
        TertiaryButton(stringResource(R.string.main_whitelist_warning_dismiss_button), Modifier.fillMaxWidth(), onClick = onDismiss)
    }
}
