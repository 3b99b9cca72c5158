/*
 * Peremen main screen views reached from the hand-driven lambdas (AccountKt$$ExternalSyntheticLambda0,
 * id 1): the payment button.
 */
package online.calsarex.client.android.main.peremen.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import online.calsarex.client.android.uikit.view.AccentButton

@Composable
fun PeremenMainPaymentButton(text: String, onClick: () -> Unit) =
    AccentButton(text, modifier = Modifier.fillMaxWidth(), onClick = onClick)
