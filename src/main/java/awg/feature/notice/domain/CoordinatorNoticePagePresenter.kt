/*
 * Shows one page through the coordinator, runs block only once the page is displayed, then returns
 * after the page closes.
 */
package awg.feature.notice.domain

class CoordinatorNoticePagePresenter(
    private val coordinator: NoticeCoordinator,
) {
    suspend fun present(
        page: NoticePage,
        block: suspend () -> Unit,
    ) {
        // Progress is cleared first so a stale closed state for the same URL cannot end the waits
        // early.
        coordinator.pageProgress.value = null
        coordinator.pendingPageFlow.value = page
        val shown = coordinator.awaitDisplayedOrClosed(page.url)
        if (!shown) return
        block()
        coordinator.awaitClosed(page.url)
    }
}
