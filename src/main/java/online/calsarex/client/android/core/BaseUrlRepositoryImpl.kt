/*
 * The backend base URL: the static config's value while the static config applies, else the
 * remote config "api_base_url", else the active (or the build's default) product's API URL.
 */
package online.calsarex.client.android.core

import awg.share.product.config.KnownProducts
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.core.remoteconfig.StaticJsonRemoteConfigSource
import online.calsarex.client.android.core.remoteconfig.StaticRemoteConfigOverridePolicy

class BaseUrlRepositoryImpl(
    private val activeAppConfigProvider: ActiveAppConfigProvider,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val staticRemoteConfigOverridePolicy: StaticRemoteConfigOverridePolicy,
    private val staticJsonRemoteConfigSource: StaticJsonRemoteConfigSource,
    private val knownProducts: KnownProducts,
) {
    /**
     * Picks the URL in up to three steps; once the static config applies it decides alone, and the
     * remote config below is never read.
     */
    fun getBaseUrl(): String {
        val appConfig = activeAppConfigProvider.appConfig
        if (appConfig != null && staticRemoteConfigOverridePolicy.shouldApply(appConfig)) {
            // A missing or blank static entry falls back to the active product's own API URL; for
            // example, entries without api_base_url give appConfig.product.baseApiUrl.
            return staticJsonRemoteConfigSource.entries[API_BASE_URL_KEY]?.takeIf { it.isNotBlank() }
                ?: appConfig.product.baseApiUrl
        }
        val remote = remoteConfigRepository.remoteConfig.getString(API_BASE_URL_KEY)
        // An empty or whitespace-only remote value counts as unset and falls through.
        if (remote.isNotBlank()) return remote
        // With no active app config yet, the default config of the product this build's flavor
        // resolves to supplies the URL.
        return (appConfig?.product ?: KnownProducts.defaultConfig(KnownProducts.byFlavor())).baseApiUrl
    }

    private companion object {
        const val API_BASE_URL_KEY = "api_base_url"
    }
}
