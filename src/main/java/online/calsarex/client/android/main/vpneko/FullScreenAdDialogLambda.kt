/*
 * The end of a rewarded ad, as the VPNeko ad dialogs draw it: the server-changed message, the buy
 * button ([onBuy]) and the close button ([onClose]). FullScreenAdDialogLambda is its content slot
 * for a card (ChangeServerScreenBlock, id 11); classId is the merged lambda's branch (3).
 */
package online.calsarex.client.android.main.vpneko

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import one.golos.client.android.R
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.view.VPNekoAccentButton
import online.calsarex.client.android.uikit.view.VPNekoThirdButton

class FullScreenAdDialogLambda(val onClose: Function0<Unit>, val onBuy: Function0<Unit>, val classId: Int) :
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) =
        composer.compose(changed) { AdFinalContent(onClose, onBuy) }
}

@Composable
fun AdFinalContent(onClose: () -> Unit, onBuy: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.server_changed_success), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        VPNekoAccentButton(stringResource(R.string.main_purchase_subscription_button_label), Modifier.fillMaxWidth(), onClick = onBuy)
        VPNekoThirdButton(stringResource(R.string.qr_payment_close_button), Modifier.fillMaxWidth(), onClick = onClose)
    }
}
