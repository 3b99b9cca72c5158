/*
 * Passes pending notice pages to a display side and lets callers suspend until the page is
 * displayed or closed. That state lives in pageProgress, a single StateFlow keyed by page URL. A
 * presenter sets pendingPageFlow and waits, and onClosed clears the pending page and marks the
 * progress closed.
 */
package awg.feature.notice.domain

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class NoticeCoordinator {
    val pendingPageFlow = MutableStateFlow<NoticePage?>(null)
    val pendingPage: StateFlow<NoticePage?> = pendingPageFlow.asStateFlow()

    private val closedPageUrlFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
    )

    val pageProgress = MutableStateFlow<PageProgress?>(null)

    suspend fun awaitClosed(pageUrl: String) {
        pageProgress.first { progress ->
            progress != null && progress.pageUrl == pageUrl && progress.closed
        }
    }

    suspend fun awaitDisplayedOrClosed(pageUrl: String): Boolean {
        // Suspends until this URL's progress is displayed or closed, and returns true if it was
        // displayed.
        val progress = pageProgress.first { current ->
            current != null &&
                current.pageUrl == pageUrl &&
                (current.displayed || current.closed)
        }
        return progress?.displayed ?: false
    }

    fun onClosed(pageUrl: String) {
        // The pending page is cleared only when it is the page being closed, so a different
        // pending page remains.
        if (pendingPageFlow.value?.url == pageUrl) {
            pendingPageFlow.value = null
        }
        val current = pageProgress.value
        pageProgress.value = PageProgress(
            pageUrl = pageUrl,
            displayed = current?.pageUrl == pageUrl && current.displayed,
            closed = true,
        )
        closedPageUrlFlow.tryEmit(pageUrl)
    }

    data class PageProgress(
        val pageUrl: String,
        val displayed: Boolean,
        val closed: Boolean,
    )
}
