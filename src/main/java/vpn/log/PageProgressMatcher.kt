/*
 * Matches progress entries whose pageUrl equals the given host string exactly.
 */
package vpn.log

import awg.feature.notice.domain.NoticeCoordinator.PageProgress

private class PageProgressMatcher(private val host: String) {
	fun closed(p: PageProgress) = p.pageUrl == host && p.closed
	fun displayedOrClosed(p: PageProgress) = p.pageUrl == host && (p.displayed || p.closed)
}
