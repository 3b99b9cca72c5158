/*
 * When the static remote config applies to the app config, loads its entries from the mirrors
 * (caching them), or from the cache when no mirror answers, into the static JSON source.
 */
package online.calsarex.client.android.core.remoteconfig

import awg.share.product.config.AppConfig

class LoadStaticRemoteConfigUseCase(
    private val appConfigRepository: AppConfigRepository,
    private val staticSource: StaticJsonRemoteConfigSource,
    private val overridePolicy: StaticRemoteConfigOverridePolicy,
    private val staticConfigCache: StaticConfigCacheImpl,
) {
    suspend fun applyFor(appConfig: AppConfig) {
        if (!overridePolicy.shouldApply(appConfig)) return
        appConfigRepository.getEntries(appConfig.product.supportPaths)
            .onSuccess { entries ->
                staticConfigCache.save(entries)
                staticSource.entries = entries
            }
            .onFailure { staticConfigCache.get()?.let { staticSource.entries = it } }
    }
}
