/*
 * Mutable holder for page state and an action callback, shared by the notice screen and its
 * WebViewClient. create builds the WebView and loads the page; update reloads it when the screen
 * state asks for a new load generation (retry, or the fallback to the base page URL).
 */
package awg.feature.notice.presentation;

import android.content.Context;
import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

public final class NoticeWebClientBridge {

    public int loadedGeneration;

    public boolean mainFrameFailed;

    public String pageUrl;

    public Function1 onAction;

    public final WebView create(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new NoticeWebViewClient(this));
        webView.loadUrl(pageUrl);
        return webView;
    }

    public final void update(WebView webView, NoticeScreenState state) {
        if (state.getLoadGeneration() != loadedGeneration) {
            loadedGeneration = state.getLoadGeneration();
            webView.loadUrl(state.getPageUrl());
        }
    }
}
