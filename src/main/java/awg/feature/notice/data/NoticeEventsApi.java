/*
 * Wraps the Ktor HttpClient used for notice event calls; it only stores the client.
 */
package awg.feature.notice.data;

import io.ktor.client.HttpClient;

public final class NoticeEventsApi {

    public final HttpClient httpClient;

    public NoticeEventsApi(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

}
