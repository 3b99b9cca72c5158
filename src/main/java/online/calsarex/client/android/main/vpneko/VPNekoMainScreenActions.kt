/*
 * Maps a variant number to one fixed action and returns a no-argument callback that sends it
 * through onAction, so a screen element can be wired with just an index. The variant is captured,
 * and the when runs on each call, so a given callback always sends the same action. The actions
 * come from several screens' action types, which is why onAction takes Any.
 */
package online.calsarex.client.android.main.vpneko

import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.main.presentation.base.MainActionDismissSubscriptionExpiredSheet
import online.calsarex.client.android.managerouting.ManageRoutingAction
import online.calsarex.client.android.onboarding.FirstAction
import online.calsarex.client.android.onboarding.MagicAction
import online.calsarex.client.android.onboarding.SecondAction
import online.calsarex.client.android.onboarding.`SecondAction$OpenSupport`

// The variant picks which action the returned callback sends.
fun VPNekoMainScreenActions(
    variant: Int,
    onAction: (Any) -> Unit,
): () -> Unit = {
    when (variant) {
        // Variants 0 to 19 send main-screen actions, and several share one: 1 and 9 both send
        // NavigateToSupport, 2 and 10 NavigateToProfile, and 3 and 11 OnConnectButtonClick.
        0 -> {
            onAction(MainAction.OpenWhitelistArticle)
        }
        1 -> {
            onAction(MainAction.NavigateToSupport)
        }
        2 -> {
            onAction(MainAction.NavigateToProfile)
        }
        3 -> {
            onAction(MainAction.OnConnectButtonClick)
        }
        4 -> {
            onAction(MainAction.OpenTgChannel)
        }
        5 -> {
            // Sends a plain Boolean rather than an action object; variant 6 sends true, so
            // onAction receives Boolean values here as well as actions.
            onAction(false)
        }
        6 -> {
            onAction(true)
        }
        7 -> {
            onAction(MainAction.SwitchToGuestMode)
        }
        8 -> {
            onAction(MainAction.DismissWhitelistWarning)
        }
        9 -> {
            onAction(MainAction.NavigateToSupport)
        }
        10 -> {
            onAction(MainAction.NavigateToProfile)
        }
        11 -> {
            onAction(MainAction.OnConnectButtonClick)
        }
        12 -> {
            // Variants 12, 13, 14, 16 and 19 all send NavigateToPayment.
            onAction(MainAction.NavigateToPayment)
        }
        13 -> {
            onAction(MainAction.NavigateToPayment)
        }
        14 -> {
            onAction(MainAction.NavigateToPayment)
        }
        15 -> {
            onAction(MainAction.Reward)
        }
        16 -> {
            onAction(MainAction.NavigateToPayment)
        }
        17 -> {
            onAction(MainAction.AcceptPolicies)
        }
        18 -> {
            onAction(MainActionDismissSubscriptionExpiredSheet)
        }
        19 -> {
            onAction(MainAction.NavigateToPayment)
        }
        20 -> {
            // Variants 20 to 23 send routing-management actions; 24 to 28 send onboarding actions
            // from SecondAction and MagicAction.
            onAction(ManageRoutingAction.ToggleIpAddresses)
        }
        21 -> {
            onAction(ManageRoutingAction.AddAddressClicked)
        }
        22 -> {
            onAction(ManageRoutingAction.BackClicked)
        }
        23 -> {
            onAction(ManageRoutingAction.ToggleDomains)
        }
        24 -> {
            onAction(SecondAction.OpenTgChannel)
        }
        25 -> {
            onAction(MagicAction.OpenKeyBot)
        }
        26 -> {
            onAction(MagicAction.NavToLogin)
        }
        27 -> {
            onAction(`SecondAction$OpenSupport`.INSTANCE)
        }
        28 -> {
            onAction(SecondAction.NavToLogin)
        }
        else -> {
            // Any variant outside 0 to 28, negatives included, lands here; for example 29 or -1
            // both send FirstAction.OpenTgChannel.
            onAction(FirstAction.OpenTgChannel)
        }
    }
}
