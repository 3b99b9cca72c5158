/*
 * Downloads the static app config (app-config-android.json) from the product's mirrors in order:
 * GitHub, Google, then Yandex; the first that answers with success gives the text.
 */
package online.calsarex.client.android.core.remoteconfig

import awg.share.product.config.SupportPaths
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

class AppConfigApi(private val httpClient: HttpClient) {
    suspend fun getAppConfig(supportPaths: SupportPaths): String {
        var lastError: Throwable? = null
        for (url in listOf(supportPaths.appConfigGithubUrl, supportPaths.appConfigGoogleUrl, supportPaths.appConfigYandexUrl)) {
            runCatching {
                val response = httpClient.get(url)
                check(response.status.isSuccess()) { "App config request failed: ${response.status.value} $url" }
                response.bodyAsText()
            }.onSuccess { return it }.onFailure { lastError = it }
        }
        throw lastError ?: IllegalStateException("App config sources are empty")
    }
}
