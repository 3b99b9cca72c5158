/*
 * Fetches the smart-routing prefix list by trying config URLs in a fixed order and keeping the
 * first that loads. loadPrefixes builds the ordered list, and loadFirstAvailableConfig walks it
 * through loadConfig, which caps each attempt with a timeout before the API call and the mapping
 * to the model. Failures travel as Result values, not as thrown exceptions.
 */
package awg.feature.smartrouting.data

import awg.feature.smartrouting.data.model.SmartRoutingConfigResponseModel
import awg.network.Mapper
import awg.share.data_store.DataStoreRepository
import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.BuildFlavor
import awg.share.product.config.SupportPaths
import io.ktor.client.statement.HttpResponse
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import java.net.SocketTimeoutException
import java.util.Locale
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.cancellation.CancellationException

class SmartRoutingRepository(
    private val smartRoutingApi: SmartRoutingApi,
    private val apiMapper: Mapper,
    val dataStoreRepository: DataStoreRepository,
    private val activeProductConfigProvider: ActiveProductConfigProvider,
    buildFlavor: BuildFlavor,
) {
    suspend fun loadPrefixes(): Result<List<String>> {
        // Falls back to the default support paths when no product config is active
        val supportPaths = (activeProductConfigProvider as ActiveAppConfigProvider)
            .productConfig?.supportPaths
            ?: SupportPaths("golos".lowercase(Locale.ROOT))

        // The order sets priority: a later source is tried only after the earlier ones fail or
        // time out.
        val urls = listOf(
            supportPaths.smartRoutingConfigGithubUrl,
            supportPaths.smartRoutingConfigGoogleUrl,
            supportPaths.smartRoutingConfigYandexUrl,
        )

        return loadFirstAvailableConfig(urls)
            .map { it.prefixes }
    }

    suspend fun loadFirstAvailableConfig(sourceUrls: List<String>): Result<SmartRoutingConfigResponseModel> {
        var lastError: Throwable? = null

        // Sources run one after another, so three failing URLs can take up to three timeouts,
        // about 15 seconds in all.
        sourceUrls.forEach { url ->
            val result = loadConfig(url)
            if (result.isSuccess) return result
            lastError = result.exceptionOrNull()
        }

        // Only the last failure is kept, and an empty list yields IllegalStateException instead.
        return Result.failure(lastError ?: IllegalStateException("Smart routing config sources are empty"))
    }

    suspend fun loadConfig(url: String): Result<SmartRoutingConfigResponseModel> {
        // The block always returns a Result, so null here can only mean the timeout fired.
        return withTimeoutOrNull(FALLBACK_TIMEOUT_MILLIS) {
            loadConfigWithoutTimeout(url)
        } ?: Result.failure(
            SocketTimeoutException("Smart routing config request timed out: $url")
        )
    }

    private suspend fun loadConfigWithoutTimeout(url: String): Result<SmartRoutingConfigResponseModel> {
        return runCatching {
            smartRoutingApi.getConfig(url) as HttpResponse
        }.mapCatching { response ->
            with(apiMapper) {
                response.mapSingle<SmartRoutingConfigResponse, SmartRoutingConfigResponseModel>()
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    private companion object {
        /**
         * This limit applies to each URL, not to the whole fallback chain.
         */
        const val FALLBACK_TIMEOUT_MILLIS = 5_000L
    }
}
