/*
 * Turns WebView callbacks for the notice page into NoticeAction events on the bridge and decides
 * which link taps leave the WebView. A shared mainFrameFailed flag ties the callbacks together.
 * onPageStarted clears it, and main-frame, HTTP or SSL errors set it. onPageFinished then skips
 * height measurement for that load.
 */
package awg.feature.notice.presentation

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class NoticeWebViewClient(
    private val bridge: NoticeWebClientBridge,
) : WebViewClient() {
    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        // Cleared before dispatching PageStarted so a retry is not blocked by the previous load's
        // failure.
        bridge.mainFrameFailed = false
        bridge.onAction(NoticeAction.PageStarted)
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (bridge.mainFrameFailed || view == null) return
        // Only measure the notice page itself, not any other document that finished loading
        if ((url ?: "").trimEnd('/') != bridge.pageUrl.trimEnd('/')) return
        val generation = bridge.loadedGeneration
        view.evaluateJavascript(
            "(function(){var b=document.body,e=document.documentElement;return Math.max(b?b.scrollHeight:0,e?e.scrollHeight:0);})();",
        ) { value ->
            // Drop results that belong to an earlier load
            if (bridge.loadedGeneration != generation) return@evaluateJavascript
            // The script result arrives as JSON text: "1234" becomes 1234, "1234.7" becomes 1234,
            // and "null" or unparsable text yields 0.
            val height = value?.trim()?.trim('"')?.toFloatOrNull()?.toInt() ?: 0
            bridge.onAction(NoticeAction.PageFinished(height))
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Subresource failures such as a broken image are ignored; only the main document marks
        // the load as failed.
        if (request != null && request.isForMainFrame) {
            bridge.mainFrameFailed = true
            bridge.onAction(NoticeAction.MainFrameFailed(null))
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        if (request != null && request.isForMainFrame) {
            bridge.mainFrameFailed = true
            bridge.onAction(NoticeAction.MainFrameFailed(errorResponse?.statusCode))
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // Cancelling the handler aborts the request, and the failure is recorded even when the SSL
        // error came from a subresource.
        handler?.cancel()
        bridge.mainFrameFailed = true
        bridge.onAction(NoticeAction.MainFrameFailed(null))
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val url = request?.url?.toString() ?: ""
        // Custom-scheme deeplinks are always consumed and routed to the bridge, with or without a
        // user gesture.
        if (url.startsWith("tvpndl://")) {
            bridge.onAction(NoticeAction.DeeplinkClicked(url))
            return true
        }
        val isWebLink = url.startsWith("http://") || url.startsWith("https://")
        // Only user-initiated navigation to another web page is opened externally
        if (request == null || !request.hasGesture() || !isWebLink) return false
        // Trailing slashes are ignored, so a tap on the notice page's own URL with an extra
        // trailing slash still loads inside the WebView rather than externally.
        if (url.trimEnd('/') == bridge.pageUrl.trimEnd('/')) return false
        bridge.onAction(NoticeAction.ExternalLinkClicked(url))
        return true
    }
}
