/*
 * Peremen main screen views reached from the hand-driven lambdas (AccountKt$$ExternalSyntheticLambda0,
 * id 1): the payment button; (GolosConnectButtonKt$$ExternalSyntheticLambda0, id 1): the header.
 */
package online.calsarex.client.android.main.peremen.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.uikit.view.AccentButton
import online.calsarex.client.android.uikit.view.HeaderIconButton
import online.calsarex.client.android.uikit.view.SupportWidget

@Composable
fun PeremenMainPaymentButton(text: String, onClick: () -> Unit) =
    AccentButton(text, modifier = Modifier.fillMaxWidth(), onClick = onClick)

/** The version label, support and profile; below them the [trailing] block (the proxy type block) when given. */
@Composable
fun PeremenMainHeader(appVersionLabel: String, onSupport: () -> Unit, onProfile: () -> Unit, trailing: (@Composable () -> Unit)?) {
    Column(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(appVersionLabel, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.weight(1f))
            SupportWidget(onSupport)
            HeaderIconButton(R.drawable.ic_top_bar_profile, onProfile)
        }
        trailing?.invoke()
    }
}
