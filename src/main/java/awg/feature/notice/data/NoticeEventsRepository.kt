/*
 * Downloads a JSON list of notice events from candidate URLs, tried in order, and turns it into
 * validated NoticeEvent values. loadEvents reads the three URLs from the active product config and
 * passes them to loadFirstAvailable, which calls downloadBody for each URL until one returns a
 * body. Only download failures move on to the next URL. Once a body arrives, a JSON syntax error
 * or a non-array root ends the search with a failure. Entries that fail validation are dropped one
 * by one.
 */
package awg.feature.notice.data

import awg.feature.notice.domain.NoticeEvent
import awg.feature.notice.domain.NoticeEventTarget
import awg.feature.notice.domain.NoticeEventsParser
import awg.share.product.config.ActiveProductConfigProvider
import java.net.SocketTimeoutException
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

public class NoticeEventsRepository(
    private val noticeEventsApi: NoticeEventsApi,
    private val noticeEventsParser: NoticeEventsParser,
    public val activeProductConfigProvider: ActiveProductConfigProvider,
) {
    public suspend fun loadEvents(): Result<List<NoticeEvent>> {
        // Fails without any request when either the product config or its supportPaths is null.
        val supportPaths = activeProductConfigProvider.productConfig?.supportPaths
            ?: return Result.failure(
                IllegalStateException("Active product config is missing"),
            )
        // The order of this list is the order the URLs are tried.
        return loadFirstAvailable(
            candidateUrls = listOf(
                supportPaths.eventsConfigGithubUrl,
                supportPaths.eventsConfigGoogleUrl,
                supportPaths.eventsConfigYandexUrl,
            ),
        )
    }

    // Tries each source in order; the first body that downloads is parsed.
    public suspend fun loadFirstAvailable(candidateUrls: List<String>): Result<List<NoticeEvent>> {
        // Keeps only the most recent download failure, so the error returned after all URLs fail
        // comes from the last one.
        var lastFailure: Throwable? = null

        for (candidateUrl in candidateUrls) {
            val bodyResult = downloadBody(candidateUrl)
            if (bodyResult.isFailure) {
                lastFailure = bodyResult.exceptionOrNull()
                continue
            }
            val body = bodyResult.getOrThrow()
            // A parse failure returns at once, and the remaining URLs are not tried.
            val rootElement = runCatching { noticeEventsParser.json.parseToJsonElement(body) }
                .getOrElse { return Result.failure(it) }
            val array = rootElement as? JsonArray
                ?: return Result.failure(IllegalArgumentException("events.json root is not an array"))

            // Invalid entries are skipped instead of failing the whole list.
            val events = ArrayList<NoticeEvent>()
            events@ for (element in array) {
                val obj = element as? JsonObject ?: continue
                val id = (obj["id"] as? JsonPrimitive)?.intOrNull ?: continue
                // Ids must be positive, so an entry with id 0 or -3 is dropped.
                if (id <= 0) {
                    continue
                }

                val targetArray = obj["target"] as? JsonArray
                if (targetArray == null || targetArray.isEmpty()) {
                    continue
                }
                // A linked set keeps first-seen order and drops repeats, so targets ["a","a","b"]
                // give two targets.
                val targets = linkedSetOf<NoticeEventTarget>()
                for (targetElement in targetArray) {
                    // One unreadable or unknown target drops the whole entry, not just that
                    // target.
                    val rawTarget = (targetElement as? JsonPrimitive)?.contentOrNull ?: continue@events
                    val target = NoticeEventTarget.fromWire(rawTarget) ?: continue@events
                    targets += target
                }

                val payloadUrl = (obj["payload"] as? JsonPrimitive)?.contentOrNull ?: continue
                // The URI constructor throws on malformed syntax, and that entry is skipped.
                val parsedUri = runCatching { URI(payloadUrl) }.getOrNull() ?: continue
                val scheme = parsedUri.scheme?.lowercase() ?: continue
                if (scheme != "http" && scheme != "https") {
                    continue
                }
                if (parsedUri.host.isNullOrBlank()) {
                    continue
                }

                // Stores the original payload string, not the parsed URI.
                events += NoticeEvent(id, targets, payloadUrl)
            }
            // Succeeds even when every entry was skipped, giving an empty list.
            return Result.success(events)
        }

        // An empty candidate list reaches here with no failure recorded and gets the
        // IllegalStateException.
        return Result.failure(
            lastFailure ?: IllegalStateException("Notice events sources are empty"),
        )
    }

    public suspend fun downloadBody(url: String): Result<String> {
        return try {
            // A timeout makes withTimeoutOrNull yield null, which becomes a SocketTimeoutException
            // failure.
            val body = withTimeoutOrNull(REQUEST_TIMEOUT_MS) {
                noticeEventsApi.downloadBody(url)
            } ?: return Result.failure(SocketTimeoutException("Notice events request timed out"))
            Result.success(body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    public companion object {
        @JvmField
        public val SUCCESS_STATUS_RANGE: IntRange = 200..299

        /**
         * Applies to each URL separately, so three slow sources can take about 30 seconds in
         * total.
         */
        private const val REQUEST_TIMEOUT_MS = 10_000L
    }
}
