/*
 * Builds composable slot content for the main screen from the screen state. The header shows the
 * version label and connection state, and forwards support and profile taps as MainActions. The
 * bottom slot picks one bar by subscription status. Every bar except the placeholder gets the same
 * 8 dp top padding, 24 dp bottom padding and 44 dp height.
 */
package online.calsarex.client.android.main.vpneko

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.calsarex.client.android.main.presentation.base.MainAction

// Variant 0 builds the header slot, any other the bottom bar slot.
fun VPNekoMainScreenSlots(
    state: VPNekoMainScreenState,
    onAction: (MainAction) -> Unit,
    variant: Int,
): @Composable () -> Unit = {
    when (variant) {
        0 -> {
            Header(
                appVersionLabel = state.appVersionLabel,
                connectionState = state.connectionState,
                onSupport = { onAction(MainAction.NavigateToSupport) },
                onProfile = { onAction(MainAction.NavigateToProfile) },
            )
        }
        else -> {
            // Read once, so every test in the chain below compares the same value.
            val subscriptionStatus = state.subscriptionStatus
            // Order matters: FREE and EXPIRED are tested first, so the later non-GUEST branch only
            // ever sees the remaining statuses.
            if (subscriptionStatus == VPNekoMainScreenState.SubscriptionStatus.FREE) {
                FreeAccessBottomBar(
                    modifier = Modifier.padding(top = 8.dp, bottom = 24.dp).height(44.dp),
                )
            } else if (subscriptionStatus == VPNekoMainScreenState.SubscriptionStatus.EXPIRED) {
                SubscriptionExpiredBottomBar(
                    modifier = Modifier.padding(top = 8.dp, bottom = 24.dp).height(44.dp),
                    onClick = { onAction(MainAction.NavigateToPayment) },
                )
            } else if (subscriptionStatus == VPNekoMainScreenState.SubscriptionStatus.GUEST && state.showAdsBottomBar) {
                // A GUEST with showAdsBottomBar false skips this branch and also fails the next
                // test, which excludes GUEST, so it gets the placeholder.
                AdsBottomBar(
                    modifier = Modifier.padding(top = 8.dp, bottom = 24.dp).height(44.dp),
                    adsTimer = state.adsTimer,
                    onClick = { onAction(MainAction.NavigateToPayment) },
                )
            } else if (subscriptionStatus != VPNekoMainScreenState.SubscriptionStatus.GUEST && state.subscriptionDataLoaded) {
                // Shown only after subscriptionDataLoaded is true; until then a non-guest status
                // falls through to the placeholder. Days left, the expiry label, the payment
                // callback and the modifier are passed by position.
                VPNekoSubscription(
                    state.subscriptionDaysLeft,
                    state.subscriptionExpireDateLabel,
                    { onAction(MainAction.NavigateToPayment) },
                    Modifier.padding(top = 8.dp, bottom = 24.dp).height(44.dp),
                )
            } else {
                BottomPlaceholder()
            }
        }
    }
}
