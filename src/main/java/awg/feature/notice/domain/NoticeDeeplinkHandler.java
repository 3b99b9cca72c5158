/*
 * Reads the app's deep links from notice pages: tvpndl://dashboard and tvpndl://payment; any
 * other link is Unknown.
 */
package awg.feature.notice.domain;

import android.net.Uri;

public final class NoticeDeeplinkHandler {

    public final NoticeDeeplink parse(String link) {
        String host = Uri.parse(link).getHost();
        if ("dashboard".equalsIgnoreCase(host)) {
            return NoticeDeeplink$Dashboard.INSTANCE;
        }
        if ("payment".equalsIgnoreCase(host)) {
            return NoticeDeeplink$Payment.INSTANCE;
        }
        return NoticeDeeplink$Unknown.INSTANCE;
    }
}
