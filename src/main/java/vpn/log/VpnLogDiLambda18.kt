/*
 * Configuration block of the HTTP client chosen by id, run against the Koin scope it was made
 * with: 1 sets the default request headers, 2 hands the OkHttp engine the container's client.
 */
package vpn.log

import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.DefaultRequest
import org.koin.core.scope.Scope

class VpnLogDiLambda18(private val scope: Scope, private val id: Int) : (Any?) -> Unit {
    override fun invoke(config: Any?) {
        when (id) {
            1 -> scope.applyDefaultHeaders(config as DefaultRequest.DefaultRequestBuilder)
            else -> scope.usePreconfiguredOkHttpClient(config as OkHttpConfig)
        }
    }
}
