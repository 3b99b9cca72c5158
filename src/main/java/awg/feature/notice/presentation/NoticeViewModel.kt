/*
 * Holds the notice screen's state, which starts in Loading with a language-localized URL.
 * Construction logs a shown event and arms a timeout that turns a still-loading screen into Error.
 * Closing cancels that timeout, tells the coordinator the page closed, then navigates back. Load
 * errors and the timeout share one Loading-only transition. A failed localized page falls back
 * once to the base page URL; link taps leave as navigation commands.
 */
package awg.feature.notice.presentation

import androidx.lifecycle.viewModelScope
import awg.feature.notice.domain.NoticeCoordinator
import awg.feature.notice.domain.`NoticeDeeplink$Dashboard`
import awg.feature.notice.domain.`NoticeDeeplink$Payment`
import awg.feature.notice.domain.NoticeDeeplinkHandler
import awg.feature.notice.domain.NoticePage
import awg.feature.notice.navigation.`NoticeNavCommand$OpenExternal`
import awg.feature.notice.navigation.`NoticeNavCommand$OpenPayment`
import awg.share.DeveloperToggles
import awg.share.LanguageStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.notice.AwgNoticeAnalytics
import vpn.base.navigation.BaseNavigationCommand
import vpn.base.presentation.VpnnEffect
import vpn.core.NavigationVewModel

/** How long a page may stay in Loading before the screen shows the load error. */
const val NOTICE_LOAD_TIMEOUT_MS = 15_000L

class NoticeViewModel(
    val page: NoticePage,
    store: LanguageStore,
    private val coordinator: NoticeCoordinator,
    private val deeplinkHandler: NoticeDeeplinkHandler,
    private val noticeAnalytics: AwgNoticeAnalytics,
) : NavigationVewModel<NoticeScreenState, VpnnEffect, NoticeAction>(
    NoticeScreenState(
        pageUrl = DeveloperToggles.localizedPageUrl(page.url, store.language),
        loadGeneration = 0,
        phase = NoticeLoadPhase.Loading,
        contentHeightPx = 0,
    ),
) {

    private val localizedPageUrl: String

    private var didFallbackToBasePageUrl: Boolean = false

    private var loadTimeoutJob: Job? = null

    private var ignoreMainFrameFailures: Boolean = false

    init {
        val language = store.language
        localizedPageUrl = DeveloperToggles.localizedPageUrl(page.url, language)
        if (canTrackScreen()) {
            noticeAnalytics.track(
                "notif_screen_shown",
                noticeAnalytics.params(page.source, page.channel, page.id, language),
            )
        }
        startLoadTimeout()
    }

    /**
     * Screen analytics need a non-blank source and a positive id; for example, id 0 suppresses
     * both shown and error events.
     */
    private fun canTrackScreen(): Boolean = page.source.isNotBlank() && page.id > 0

    override fun onAction(action: NoticeAction) {
        when (action) {
            NoticeAction.PageStarted -> Unit
            is NoticeAction.PageFinished -> onPageFinished(action.contentHeightPx)
            is NoticeAction.MainFrameFailed -> onMainFrameFailed(action.statusCode)
            NoticeAction.Retry -> retry()
            NoticeAction.Close, NoticeAction.Back -> close()
            is NoticeAction.ExternalLinkClicked -> sendNavigationCommand(`NoticeNavCommand$OpenExternal`(action.url))
            is NoticeAction.DeeplinkClicked -> when (deeplinkHandler.parse(action.link)) {
                is `NoticeDeeplink$Dashboard` -> close()
                is `NoticeDeeplink$Payment` -> {
                    loadTimeoutJob?.cancel()
                    coordinator.onClosed(page.url)
                    sendNavigationCommand(`NoticeNavCommand$OpenPayment`.INSTANCE)
                }
                else -> Unit
            }
        }
    }

    /**
     * The page is on screen: the coordinator learns it was displayed, and later main-frame
     * failures (navigation inside the page) no longer turn the screen into Error.
     */
    private fun onPageFinished(contentHeightPx: Int) {
        if (uiState.value.phase == NoticeLoadPhase.Error) return
        loadTimeoutJob?.cancel()
        ignoreMainFrameFailures = true
        uiState.update { it.copy(phase = NoticeLoadPhase.Loaded, contentHeightPx = contentHeightPx) }
        coordinator.pageProgress.value = NoticeCoordinator.PageProgress(
            pageUrl = page.url,
            displayed = true,
            closed = false,
        )
    }

    /**
     * An HTTP error on the localized page loads the base page once; any other failure shows the
     * error.
     */
    private fun onMainFrameFailed(statusCode: Int?) {
        if (ignoreMainFrameFailures) return
        if (statusCode != null && !didFallbackToBasePageUrl && localizedPageUrl != page.url) {
            didFallbackToBasePageUrl = true
            uiState.update { it.copy(pageUrl = page.url, loadGeneration = it.loadGeneration + 1) }
            return
        }
        showLoadError()
    }

    private fun retry() {
        ignoreMainFrameFailures = false
        uiState.update {
            it.copy(phase = NoticeLoadPhase.Loading, loadGeneration = it.loadGeneration + 1, contentHeightPx = 0)
        }
        startLoadTimeout()
    }

    /**
     * Cancelling first keeps a pending timeout from flipping the state to Error while the screen
     * is leaving.
     */
    fun close() {
        loadTimeoutJob?.cancel()
        coordinator.onClosed(page.url)
        sendNavigationCommand(BaseNavigationCommand.Back)
    }

    fun showLoadError() {
        val state = uiState.value
        // Only a Loading screen can fail, so a timeout racing a reported failure yields one Error
        // state and one error event.
        if (state.phase != NoticeLoadPhase.Loading) return
        loadTimeoutJob?.cancel()
        uiState.update {
            it.copy(
                phase = NoticeLoadPhase.Error,
                contentHeightPx = 0,
            )
        }
        if (canTrackScreen()) {
            noticeAnalytics.track(
                "notif_screen_error",
                noticeAnalytics.params(source = page.source, push = page.id),
            )
        }
    }

    /**
     * Replaces any earlier timer, so at most one timeout is pending; it runs in viewModelScope and
     * ends when the view model is cleared.
     */
    private fun startLoadTimeout() {
        loadTimeoutJob?.cancel()
        loadTimeoutJob = viewModelScope.launch {
            delay(NOTICE_LOAD_TIMEOUT_MS)
            showLoadError()
        }
    }
}
