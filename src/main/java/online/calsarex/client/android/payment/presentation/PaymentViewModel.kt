/*
 * Turns user actions on the paywall screen into navigation commands, analytics events, Google Play
 * billing requests and toasts. The screen sends each action to onAction, which handles simple
 * cases inline and runs most work as coroutines on viewModelScope. A billing request is built from
 * product details that PayFeatureDelegate has already loaded, then passed to the screen through
 * the effect channel to start the purchase. Closing a web payment restarts a watcher in
 * PaymentSuccessMonitor's own scope, so that watcher does not stop when this view model is
 * cleared.
 */
package online.calsarex.client.android.payment.presentation

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import awg.analytics.AnalyticsTracker
import awg.feature.payment.presentation.PayFeatureDelegate
import awg.feature.payment.presentation.PaymentEffect
import awg.feature.payment.presentation.model.FeaturesPosition
import awg.feature.payment.presentation.model.TariffBlockVO
import awg.share.LocalizationContextUtils
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.remoteconfig.RemoteConfigRepository
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.login.`ListenableFutureKt$launchFuture$1$2`
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.payment.domain.PaymentSuccessMonitor
import online.calsarex.client.android.payment.domain.awaitPaymentSuccess
import online.calsarex.client.android.payment.domain.UseCase
import online.calsarex.client.android.payment.navigation.PaymentNavCommand
import online.calsarex.client.android.payment.navigation.PaymentNavigator
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils
import one.golos.client.android.R
import vpn.base.presentation.VpnnAction
import vpn.core.NavigationVewModel
import vpn.core.tunnel.VpnTunnelState

/**
 * The starting UiState holds only empty strings, zeros, false or true flags, empty lists and a
 * tariff block with no entries, so the screen begins with no content until state is replaced.
 */
class PaymentViewModel(
    @JvmField val routeNavigator: PaymentNavigator,
    @JvmField val ctxUtils: ContextUtils,
    private val localizationContextUtils: LocalizationContextUtils,
    @JvmField val coreContextUtils: vpn.core.ContextUtils,
    val useCase: UseCase,
    private val guestRoleUseCase: GuestRoleUseCase,
    val payDelegate: PayFeatureDelegate,
    private val configRepository: RemoteConfigRepository,
    private val tunnelManager: TunnelManager,
    private val paymentSuccessMonitor: PaymentSuccessMonitor,
    private val analyticsTracker: AnalyticsTracker,
    private val productCapabilities: ProductCapabilitiesImpl,
    ) : NavigationVewModel<UiState, PaymentEffect, VpnnAction>(
    UiState(
        "",
        false,
        0,
        0,
        emptyList(),
        emptyList(),
        emptyList(),
        TariffBlockVO("", FeaturesPosition.ABOVE_GROUP, emptyList()),
        "",
        "",
        false,
        true,
    ),
) {

    init {
        // Runs once per instance, and its work is cancelled together with viewModelScope when the
        // view model is cleared.
        viewModelScope.launch { loadFaq() }
    }

    /**
     * Most branches launch a coroutine and return at once, so two actions sent close together may
     * finish in either order.
     */
    override fun onAction(action: VpnnAction) {
        when (action) {
            is PaymentAction.ScreenOpened -> {
                // The same event name goes to both Firebase and Tenjin on every screen open, and
                // the empty Bundle means it carries no parameters.
                analyticsTracker.firebaseAnalytics.logEvent("paywall_screen_opened", Bundle())
                analyticsTracker.tenjin.eventWithName("paywall_screen_opened")
            }
            is PaymentAction.ConfirmPayment -> {
                // Confirming a payment only navigates back, just like Close.
                viewModelScope.launch {
                    routeNavigator.sendNavigationCommand(PaymentNavCommand.GoBack)
                }
            }
            PaymentAction.Support -> {
                viewModelScope.launch {
                    val navAction: NavCommand = when {
                        // Support only goes to NavigateToSupport while the tunnel is exactly UP.
                        // Any other tunnel state, such as one that is down or still connecting,
                        // opens the support FAQ screen instead.
                        tunnelManager.tunnelState.value == VpnTunnelState.UP -> PaymentNavCommand.NavigateToSupport
                        else -> NavCommand.NavigateToSupportFaqScreen
                    }
                    routeNavigator.sendNavigationCommand(navAction)
                }
            }
            is PaymentAction.Close -> {
                viewModelScope.launch {
                    routeNavigator.sendNavigationCommand(PaymentNavCommand.GoBack)
                }
            }
            PaymentAction.WebPaymentClosed -> {
                // Restart the background watch for a completed payment
                paymentSuccessMonitor.job?.cancel()
                // At most one watcher runs at a time, because any earlier job is cancelled before
                // the new one is stored.
                paymentSuccessMonitor.job = paymentSuccessMonitor.scope.launch {
                    paymentSuccessMonitor.awaitPaymentSuccess()
                }
                // This navigation call runs directly on the calling thread, not inside a
                // coroutine.
                routeNavigator.sendNavigationCommand(PaymentNavCommand.GoBack)
            }
            is PaymentAction.PayViaGPay -> {
                viewModelScope.launch {
                    // LoadGPayProducts must have put this productId into loadedProductMap first.
                    // If it is missing, the !! throws inside this coroutine and no billing flow
                    // starts.
                    val productDetails = payDelegate.loadedProductMap[action.productId]!!
                    // Subscriptions carry their offer token in the first offer; one-time products get it from the builder
                    val offerToken = productDetails.subscriptionOfferDetails?.first()?.offerToken ?: ""
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                    // Each billing flow covers exactly one product.
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .build()
                    // Starting billing needs an Activity, so the params go to the screen as an
                    // effect instead of being launched from here.
                    _effect.send(PaymentEffect.StartBillingFlow(billingFlowParams))
                }
            }
            PaymentAction.OtherPayment -> {
                viewModelScope.launch {
                    // Choosing another payment method only reloads the FAQ here.
                    refreshFaq()
                }
            }
            is PaymentAction.RestorePurchase -> {
                viewModelScope.launch {
                    // A null purchase means no active subscription. Either way the user gets a
                    // localized short toast shown on coreContextUtils.context.
                    val purchase = payDelegate.getActivePurchase(action.client)
                    val message = if (purchase != null) {
                        localizationContextUtils.getProductStringWithNewContext(R.string.purchase_restored)
                    } else {
                        localizationContextUtils.getProductStringWithNewContext(R.string.no_active_subscriptions)
                    }
                    Toast.makeText(coreContextUtils.context, message, Toast.LENGTH_SHORT).show()
                }
            }
            is PaymentAction.SelectTariffGroup -> viewModelScope.launch { handleSelectTariffGroup(action) }
            is PaymentAction.SelectTariffCard -> viewModelScope.launch { handleSelectTariffCard(action) }
            is PaymentAction.OpenLink -> coreContextUtils.openLinkInBrowser(action.link)
            is PaymentAction.LoadGPayProducts -> viewModelScope.launch { handleLoadGPayProducts(action) }
            is PaymentAction.CheckHybridStatus -> viewModelScope.launch { handleCheckHybridStatus(action) }
        }
    }

    /** Puts the account's payment link into the state for the web payment screens. */
    private suspend fun loadFaq() {
        val link = useCase.getPaymentLink()
        uiState.update { it.copy(url = link) }
    }

    private suspend fun refreshFaq() {
        loadFaq()
    }

    /** Shows the cards and features of the chosen group, with its default card selected. */
    private fun handleSelectTariffGroup(action: PaymentAction.SelectTariffGroup) {
        uiState.update { state ->
            val group = state.tariffBlockData.groupList[action.index]
            val selectedCard = group.tariffCardList.indexOfLast { it.isDefault }.coerceAtLeast(0)
            state.copy(
                selectedTariffGroup = action.index,
                selectedTariffCard = selectedCard,
                tariffCardList = group.tariffCardList,
                featuresList = group.featureList,
            )
        }
    }

    private fun handleSelectTariffCard(action: PaymentAction.SelectTariffCard) {
        uiState.update { it.copy(selectedTariffCard = action.index) }
    }

    private suspend fun handleLoadGPayProducts(action: PaymentAction.LoadGPayProducts) {
        `ListenableFutureKt$launchFuture$1$2`(this, action, 22).invoke(null)
    }

    /** The other payment method is offered beside Play Billing when remote config enables it. */
    private fun handleCheckHybridStatus(action: PaymentAction.CheckHybridStatus) {
        uiState.update { it.copy(isHybrid = configRepository.remoteConfig.getBoolean("is_hybrid_paywall_enabled")) }
    }

}
