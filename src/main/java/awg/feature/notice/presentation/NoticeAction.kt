/*
 * Lists the events the notice screen can emit. These cover WebView page-load progress, main-frame
 * failures, and user retry, close, back and link taps.
 */
package awg.feature.notice.presentation

import vpn.base.presentation.VpnnAction

sealed interface NoticeAction : VpnnAction {
    data object PageStarted : NoticeAction
    data class PageFinished(val contentHeightPx: Int) : NoticeAction
    data class MainFrameFailed(val statusCode: Int?) : NoticeAction
    data object Retry : NoticeAction
    data object Close : NoticeAction
    data object Back : NoticeAction
    data class ExternalLinkClicked(val url: String) : NoticeAction
    data class DeeplinkClicked(val link: String) : NoticeAction
}
