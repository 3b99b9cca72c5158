/*
 * The app config to start with: the stored snapshot when there is one and its brand is a known
 * product or a supported dynamic brand, else the build's own config.
 */
package online.calsarex.client.android.core.productconfig

import awg.share.product.config.AppConfig
import awg.share.product.config.AppConfigFactory
import awg.share.product.config.ProductIdentity

class ResolveAppConfigUseCase(
    private val productConfigStore: ProductConfigStoreImpl,
    private val appConfigFactory: AppConfigFactory,
    private val storedAppConfigMapper: StoredAppConfigMapper,
    private val dynamicBrandingSupport: DynamicBrandingSupport,
) {
    suspend fun resolve(): AppConfig {
        val stored = productConfigStore.load() ?: return appConfigFactory.build()
        val known = storedAppConfigMapper.identityOf(stored.brand) is ProductIdentity.Known
        return if (known || dynamicBrandingSupport.isSupported(stored.brand)) {
            storedAppConfigMapper.toAppConfig(stored)
        } else {
            appConfigFactory.build()
        }
    }
}
