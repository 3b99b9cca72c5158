/*
 * The Nazarlink subscription sheet that NazarlinkBottomSheetContent and NazarlinkMainBottomContent
 * (variant 0) draw: the status (expired, trial or active), the days or hours left, the expiry
 * date, and one button that hands the status on.
 */
package online.calsarex.client.android.main.nazarlink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.uikit.view.NazarlinkAccentButton

/**
 * Draws a title, at most one remaining-time line, an optional expiry label, and a full-width
 * button whose tap calls onDismiss. A null modifier falls back to the plain Modifier.
 */
@Composable
fun BottomSheet(
    subscriptionStatus: Subscription,
    isTrial: Boolean,
    lastDayHoursLeft: Int?,
    expirationDateLabel: String?,
    leftDaysMessageText: String?,
    onDismiss: () -> Unit,
    modifier: Modifier?,
) {
    Column((modifier ?: Modifier).fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // EXPIRED is checked first, so an expired trial shows the expired title. The trial title
        // appears only while the status is not EXPIRED.
        val title = when {
            subscriptionStatus == Subscription.EXPIRED -> R.string.profile_expired_title
            isTrial -> R.string.profile_status_trial_label
            else -> R.string.profile_extend_subscription_title
        }
        Text(stringResource(title), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        // Hours left take precedence over the days text. For example, with 3 hours the count 3
        // both selects the plural form and fills its placeholder, and leftDaysMessageText is not
        // shown.
        if (lastDayHoursLeft != null) {
            Text(pluralStringResource(R.plurals.peremen_trial_left_hours_label, lastDayHoursLeft, lastDayHoursLeft), color = MaterialTheme.colorScheme.onBackground)
        } else if (!leftDaysMessageText.isNullOrEmpty()) {
            Text(leftDaysMessageText, color = MaterialTheme.colorScheme.onBackground)
        }
        // A null or empty label draws nothing, so the button then directly follows the time line.
        if (!expirationDateLabel.isNullOrEmpty()) Text(expirationDateLabel, color = MaterialTheme.colorScheme.onBackground)
        NazarlinkAccentButton(stringResource(R.string.main_purchase_subscription_button_label), Modifier.fillMaxWidth(), onClick = onDismiss)
    }
}
