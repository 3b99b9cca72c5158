/*
 * Holds the notice screen's state, which starts in Loading with a language-localized URL.
 * Construction logs a shown event and arms a timeout that turns a still-loading screen into Error.
 * Closing cancels that timeout, tells the coordinator the page closed, then navigates back. Load
 * errors and the timeout share one Loading-only transition.
 */
package awg.feature.notice.presentation

import androidx.lifecycle.viewModelScope
import awg.feature.notice.domain.NoticeCoordinator
import awg.feature.notice.domain.NoticeDeeplinkHandler
import awg.feature.notice.domain.NoticePage
import awg.share.DeveloperToggles
import awg.share.LanguageStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.calsarex.client.android.notice.AwgNoticeAnalytics
import vpn.base.navigation.BaseNavigationCommand
import vpn.core.NavigationVewModel

class NoticeViewModel(
    val page: NoticePage,
    store: LanguageStore,
    private val coordinator: NoticeCoordinator,
    private val deeplinkHandler: NoticeDeeplinkHandler,
    private val noticeAnalytics: AwgNoticeAnalytics,
) : NavigationVewModel(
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
                noticeAnalytics.params(source = page.source, id = page.id),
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
