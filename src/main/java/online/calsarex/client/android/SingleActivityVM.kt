/*
 * Holds the single activity's screen state and passes its UI actions on to use cases. The init
 * coroutine runs app startup and copies paywall availability, app config and start destination
 * into the state flow. A notice page from a push tap waits in pendingNoticePage until the next
 * Foreground action. That action waits for a non-null app config, syncs push subscriptions and
 * hands the page over once. RemoteConfigLoaded puts update data into the state, and the update
 * actions either clear it or open its link.
 */
package online.calsarex.client.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import awg.analytics.AnalyticsTracker
import awg.feature.notice.domain.NoticePage
import awg.feature.notice.domain.ShowStartupNoticeEventsUseCase
import awg.feature.notice.domain.SyncNoticePushSubscriptionsUseCase
import awg.feature.payment.presentation.PayFeatureDelegate
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.ProductCapabilitiesImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.appreview.domain.AppReviewUseCase
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.notice.AwgNoticeAnalytics
import online.calsarex.client.android.update.domain.StartUpdateUseCase
import online.calsarex.client.android.update.domain.UpdateData
import online.calsarex.client.android.util.ContextUtils

class SingleActivityVM(
    private val appStartupUseCase: AppStartupUseCase,
    private val dataStoreRepository: DataStoreRepository,
    val remoteConfigRepository: RemoteConfigRepository,
    private val startUpdateUseCase: StartUpdateUseCase,
    private val contextUtils: ContextUtils,
    private val payDelegate: PayFeatureDelegate,
    private val analyticsTracker: AnalyticsTracker,
    private val appReviewUseCase: AppReviewUseCase,
    private val productCapabilities: ProductCapabilitiesImpl,
    private val showStartupNoticeEventsUseCase: ShowStartupNoticeEventsUseCase,
    private val syncNoticePushSubscriptionsUseCase: SyncNoticePushSubscriptionsUseCase,
    private val noticeAnalytics: AwgNoticeAnalytics,
) : ViewModel() {

    /**
     * The initial state is built from positional arguments and is only ever changed through copy,
     * field by field, by the init coroutine and the update actions.
     */
    private val _uiState = MutableStateFlow(
        SingleActivityState(
            false,
            true,
            null,
            MainGraph,
            UpdateData.None,
        )
    )
    val uiState = _uiState.asStateFlow()
    /**
     * Set by a push tap that carries a page URL, and read and cleared by the next Foreground
     * action. A second tap before that replaces the earlier page.
     */
    private var pendingNoticePage: NoticePage? = null

    init {
        // Runs once per ViewModel, and startup suspends, so uiState keeps its initial values until
        // startup returns.
        viewModelScope.launch {
            val state = appStartupUseCase.startup()

            _uiState.update {
                it.copy(
                    isStartupReady = true,
                    isPaywallEnabled = productCapabilities.isPaywallEnabled(),
                    appConfig = state.appConfig,
                    startDestination = state.startDestination,
                )
            }
        }
    }

    /**
     * Suspends, so callers must be inside a coroutine.
     */
    suspend fun getDeviceId() = dataStoreRepository.getDeviceId()

    fun onAction(action: SingleActivityAction) {
        when (action) {
            is NoticePushOpened -> {
                // Only positive push ids are tracked, but a zero or negative id still stores the
                // page when a URL is present.
                if (action.pushId > 0) {
                    noticeAnalytics.track(
                        name = "notif_push_tap",
                        params = noticeAnalytics.params(push = action.pushId, channel = action.channel),
                    )
                }
                // With no URL nothing is stored, so any page already pending is kept.
                action.pageUrl?.let {
                    pendingNoticePage = NoticePage(
                        id = action.pushId,
                        url = it,
                        source = "push",
                        channel = action.channel,
                    )
                }
            }

            Foreground -> {
                viewModelScope.launch {
                    // Wait until startup has filled in the config
                    _uiState.first { it.appConfig != null }
                    syncNoticePushSubscriptionsUseCase.sync()
                    // Reading and clearing together makes a later Foreground pass null instead of
                    // handing over the same page again.
                    val pendingPage = pendingNoticePage
                    pendingNoticePage = null
                    showStartupNoticeEventsUseCase.onForeground(pendingPage)
                }
            }

            is SingleActivityAction.DismissStartUpdate -> {
                _uiState.update {
                    // This only hides the update prompt, and a later RemoteConfigLoaded can fill
                    // it in again.
                    it.copy(updateData = UpdateData.None)
                }
            }

            is SingleActivityAction.OpenUpdateLink -> {
                contextUtils.openLinkInBrowser(action.updateLink)
            }

            is SingleActivityAction.RemoteConfigLoaded -> {
                // Unlike Foreground, this does not wait for startup. It resyncs subscriptions
                // before fetching update data, and overlapping launches write their results in
                // whatever order they finish.
                viewModelScope.launch {
                    syncNoticePushSubscriptionsUseCase.sync()
                    val updateData =
                        startUpdateUseCase.getUpdateData("1.10.0.115")
                    _uiState.update {
                        it.copy(updateData = updateData)
                    }
                }
            }

            is SingleActivityAction.AcknowledgePurchase -> {
                // Launched in viewModelScope, so the acknowledgement is cancelled if the ViewModel
                // is cleared before it completes.
                viewModelScope.launch {
                    payDelegate.acknowledgePurchase(action.purchaseToken, action.productId, action.billingClient)
                }
            }
        }
    }
}
