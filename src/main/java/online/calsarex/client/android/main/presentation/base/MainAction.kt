/*
 * User actions of the main screens, handled by BaseMainViewModel.onAction and the brand view
 * models. SelectVpnMode, NavigateToManageRouting and DismissSubscriptionExpiredSheet are the
 * top-level MainActionSelectVpnMode, MainActionNavigateToManageRouting and
 * MainActionDismissSubscriptionExpiredSheet.
 */
package online.calsarex.client.android.main.presentation.base

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.main.presentation.model.CountryVO

abstract class MainAction {
    data object OnConnectButtonClick : MainAction()
    data object NavigateToPayment : MainAction()
    data object NavigateToProfile : MainAction()
    data object NavigateToSupport : MainAction()
    data object ShowExitDialog : MainAction()
    data object CloseExitDialog : MainAction()
    data object LogOut : MainAction()
    data class OnStart(val activity: SingleActivity) : MainAction()
    data object OnStop : MainAction()
    data object OpenKeyBot : MainAction()
    data object OpenTgChannel : MainAction()
    data object OpenWhitelistArticle : MainAction()
    data object DismissWhitelistWarning : MainAction()
    data class SelectProxyType(val index: Int) : MainAction()
    data class SelectCountry(val country: CountryVO) : MainAction()
    data object SwitchToGuestMode : MainAction()
    data object Reward : MainAction()
    data object AcceptPolicies : MainAction()
}
