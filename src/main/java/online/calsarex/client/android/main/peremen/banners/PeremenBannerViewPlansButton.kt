/*
 * The Peremen banners' button that opens the plans (payment).
 */
package online.calsarex.client.android.main.peremen.banners

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import one.golos.client.android.R
import online.calsarex.client.android.uikit.view.AccentButton

@Composable
fun PeremenBannerViewPlansButton(onClick: () -> Unit) {
    AccentButton(text = stringResource(R.string.subscription_pay_tariff), onClick = onClick)
}
