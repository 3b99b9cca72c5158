/*
 * Wraps each outgoing request in the Send phase and measures the time from before sending until
 * the response or the failure. It logs method, path, status code and duration. The three config
 * values are read once at install time, so later changes to the config object do not affect an
 * installed client.
 */
package vpn.log

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.encodedPath
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource

/**
 * Ktor plugin: logs HTTP requests and responses to [VpnLog].
 *
 * Install on an HttpClient via `install(VpnLogHttpPlugin)`.
 *
 * Responses below 400 are logged at `info`, the rest at `warn`. Requests that fail without a response are logged
 * with `result=fail` and the error, then [VpnLogHttpConfig.onNetworkFailure] is invoked and the error is rethrown.
 * Cancellation is rethrown without logging.
 */
public val VpnLogHttpPlugin: ClientPlugin<VpnLogHttpConfig> = createClientPlugin("VpnLogHttp", ::VpnLogHttpConfig) {
    val hostShortener = pluginConfig.hostShortener
    val vpnLog = pluginConfig.vpnLog
    val onNetworkFailure = pluginConfig.onNetworkFailure
    on(Send) { builder ->
        val start = TimeSource.Monotonic.markNow()
        val host = builder.url.host
        // The path always starts with exactly one slash. Both "api/v1" and "/api/v1" become
        // "/api/v1", and an empty path becomes "/".
        val path = "/" + builder.url.encodedPath.trimStart('/')
        val method = builder.method.value
        // The host is registered before sending, so it is registered even when the request then
        // fails.
        hostShortener.register(listOf(host))
        try {
            val call = proceed(builder)
            val code = call.response.status.value
            val ms = start.elapsedNow().inWholeMilliseconds
            // Codes 400 and above, including 5xx, go to warn. Everything below 400 goes to info.
            if (code < 400) {
                vpnLog.info(VpnLogEvent.HTTP, "method" to method, "path" to path, "code" to code, "ms" to ms)
            } else {
                vpnLog.warn(VpnLogEvent.HTTP, "method" to method, "path" to path, "code" to code, "ms" to ms)
            }
            call
        } catch (cause: CancellationException) {
            // This catch must precede the Throwable catch. Otherwise cancellations would be logged
            // as failures and would trigger `onNetworkFailure`.
            throw cause
        } catch (cause: Throwable) {
            val ms = start.elapsedNow().inWholeMilliseconds
            vpnLog.warn(
                VpnLogEvent.HTTP,
                "method" to method,
                "path" to path,
                "ms" to ms,
                "result" to "fail",
                "err" to cause.toString()
            )
            // The callback runs only when no response arrived. An error status code does not
            // trigger it.
            onNetworkFailure()
            throw cause
        }
    }
}
