/*
 * The events.json download of NoticeEventsApi: a GET of the mirror URL whose body is returned as
 * text; a status outside 2xx fails the download so that the next mirror is tried.
 */
package awg.feature.notice.data

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText

suspend fun NoticeEventsApi.downloadBody(url: String): String {
    val response = httpClient.get(url)
    check(response.status.value in NoticeEventsRepository.SUCCESS_STATUS_RANGE) {
        "Notice events request failed with ${response.status}"
    }
    return response.bodyAsText()
}
