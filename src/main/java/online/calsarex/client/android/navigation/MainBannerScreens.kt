/*
 * The full-screen banners of the Peremen and VPNeko main graphs (VpnnScreenContent): premium
 * applied (close), premium ad, daily limit and subscription expired (buy or close). Each is a
 * centred message with its buttons.
 */
package online.calsarex.client.android.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.TertiaryButton

/**
 * Passes null for onBuy, so Banner shows only the label and the close button, with no purchase
 * button.
 */
@Composable
fun PeremenPremiumAppliedNotificationScreen(onClose: () -> Unit) =
    Banner(stringResource(R.string.profile_status_premium_label), null, onClose)

@Composable
fun PeremenPremiumAdScreen(onClose: () -> Unit, onBuy: () -> Unit) =
    Banner(stringResource(R.string.profile_purchase_subscription_title), onBuy, onClose)

/**
 * The buy handler becomes Banner's onBuy, so the purchase button appears beneath the daily-limit
 * text.
 */
@Composable
fun PeremenDailyLimitScreen(onClose: () -> Unit, onBuy: () -> Unit) =
    Banner(stringResource(R.string.peremen_main_screen_timer_limit_label), onBuy, onClose)

/**
 * Joins the expired title and message with a newline into one Text, and TextAlign.Center centres
 * each of the two lines on its own.
 */
@Composable
fun PeremenSubscriptionExpiredScreen(onClose: () -> Unit, onBuy: () -> Unit, onAction: (MainAction) -> Unit) =
    Banner(
        stringResource(R.string.profile_expired_title) + "\n" + stringResource(R.string.profile_expired_message),
        onBuy,
        onClose,
    )

@Composable
fun VPNekoPremiumAppliedNotificationScreen(onClose: () -> Unit) =
    Banner(stringResource(R.string.profile_status_premium_label), null, onClose)

@Composable
fun VPNekoPremiumAdScreen(onClose: () -> Unit, onBuy: () -> Unit) =
    Banner(stringResource(R.string.profile_purchase_subscription_title), onBuy, onClose)

// The message, the buy button when there is one, and the close button.
@Composable
private fun Banner(message: String, onBuy: (() -> Unit)?, onClose: () -> Unit) {
    // Modifiers apply in order. The column fills the screen, then keeps clear of system bars and
    // cutouts, then adds 24 dp inside that area, so the padding is measured from the safe edge.
    // spacedBy puts 12 dp between children and centres the whole group vertically.
    Column(
        Modifier.fillMaxSize().safeDrawingPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        // A null onBuy leaves two children, the message and the close button, with one 12 dp gap
        // between them; otherwise there are three children and two gaps.
        if (onBuy != null) {
            AccentButton(stringResource(R.string.main_purchase_subscription_button_label), modifier = Modifier.fillMaxWidth(), onClick = onBuy)
        }
        // The close button is drawn in every case, always last and full width within the padding.
        TertiaryButton(stringResource(R.string.qr_payment_close_button), Modifier.fillMaxWidth(), onClick = onClose)
    }
}
