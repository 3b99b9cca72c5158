/*
 * Loads the FAQ topic config and sends support reports through SupportApi, and wraps every outcome
 * in Result. getFaqConfig resolves mirror URLs from the active app config, loadFaqConfig walks the
 * mirrors, and fetchFaqConfig turns each HTTP response into a model or a typed exception.
 * Exceptions other than ApiException, MappingException and NetworkCodeException are logged with
 * the request URL and response body, then rethrown as MappingException. Callers therefore see only
 * these three kinds of failure.
 */
package online.calsarex.client.android.support.data

import awg.network.ApiException
import awg.network.Mapper
import awg.network.MappingException
import awg.network.NetworkCodeException
import awg.network.ResponseBody
import awg.share.product.config.SupportPaths
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.Locale
import kotlin.text.Charsets
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import vpn.core.FirebaseLogger
import kotlin.coroutines.cancellation.CancellationException

class SupportRepository(
    private val supportApi: SupportApi,
    private val apiMapper: Mapper,
    private val activeAppConfigProvider: ActiveAppConfigProvider,
) {
    suspend fun getFaqConfig(language: String?): Result<FaqTopicsResponseModel> {
        // Without an app config, the paths come from a SupportPaths built for a fixed product key,
        // so a FAQ load is still attempted.
        val paths = activeAppConfigProvider.appConfig?.product?.supportPaths
            ?: SupportPaths("golos".lowercase(Locale.ROOT))

        // Falls back to the default-language config when the localized one can't be loaded
        return loadFaqConfig(paths, language).recoverCatching {
            // getOrThrow inside recoverCatching makes the second failure the returned one, so if
            // both languages fail, the error comes from the default-language attempt.
            loadFaqConfig(paths, null).getOrThrow()
        }
    }

    // Mirrors are tried in order: GitHub, then Google, then Yandex
    suspend fun loadFaqConfig(paths: SupportPaths, language: String?): Result<FaqTopicsResponseModel> {
        val primary = runCatching {
            fetchFaqConfig { supportApi.getGithubConfig(paths.helpConfigGithubUrl.withLanguageSuffix(language)) }
        }
        // Each recoverCatching runs only if every earlier mirror failed, and the result carries
        // the exception from the last mirror tried.
        val fallbackPreserved = primary
            .recoverCatching {
                fetchFaqConfig { supportApi.getGoogleConfig(paths.helpConfigGoogleUrl.withLanguageSuffix(language)) }
            }
            .recoverCatching {
                fetchFaqConfig { supportApi.getYandexConfig(paths.helpConfigYandexUrl.withLanguageSuffix(language)) }
            }

        // An empty topics list counts as a failure but is not retried on another mirror, though
        // the language fallback in getFaqConfig still applies to it.
        return fallbackPreserved.mapCatching { config ->
            if (config.topics.isEmpty()) {
                throw IllegalStateException("Empty FAQ config")
            }
            config
        }
    }

    private suspend fun fetchFaqConfig(request: suspend () -> HttpResponse): FaqTopicsResponseModel {
        val response = request()

        return try {
            // Any 2xx status is parsed as the model, and every other status goes to
            // apiMapper.mapErrorCodeResponse.
            if (response.status.value in 200..299) {
                response.body<FaqTopicsResponseModel>()
            } else {
                apiMapper.mapErrorCodeResponse(response)
            }
        } catch (e: ApiException) {
            throw e
        } catch (e: MappingException) {
            throw e
        } catch (e: NetworkCodeException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText())
            throw MappingException("network request fail " + e.message)
        }
    }

    suspend fun postSupportRequest(message: String): Result<AppReportResponseModel> {
        val httpResponse = runCatching {
            supportApi.appReport(
                AppReportRequestModel(message)
            )
        }.onFailure {
            // A transport failure returns at once, before any status or body handling.
            return Result.failure(it)
        }.getOrThrow()

        return runCatching {
            try {
                if (httpResponse.status.value in 200..299) {
                    val response = httpResponse.body<ResponseBody>()
                    // The report sits in the data field of the generic ResponseBody envelope, and
                    // it is turned back into a string and decoded a second time with the mapper's
                    // decoder.
                    apiMapper.decoder.decodeFromString<AppReportResponseModel>(response.data.toString())
                } else {
                    apiMapper.mapErrorCodeResponse(httpResponse)
                }
            } catch (e: ApiException) {
                throw e
            } catch (e: MappingException) {
                throw e
            } catch (e: NetworkCodeException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FirebaseLogger.log(
                    e,
                    mapOf("url" to httpResponse.request.url.toString()),
                    httpResponse.bodyAsText(Charsets.UTF_8)
                )
                throw MappingException()
            }
        }
    }

    companion object {
        /**
         * With language "en", "…/help-config.json" becomes "…/help-config-en.json". Null keeps the
         * base URL, and a URL without that file name comes back unchanged.
         */
        private fun String.withLanguageSuffix(language: String?): String {
            if (language == null) return this
            return replace("help-config.json", "help-config-$language.json")
        }
    }
}
