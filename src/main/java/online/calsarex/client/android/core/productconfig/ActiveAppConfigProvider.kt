/*
 * Holds the app config chosen at startup (or activated later) and gives its product config.
 */
package online.calsarex.client.android.core.productconfig

import awg.share.product.config.ActiveProductConfigProvider
import awg.share.product.config.AppConfig
import awg.share.product.config.ProductConfig

class ActiveAppConfigProvider : ActiveProductConfigProvider {
    @Volatile
    var appConfig: AppConfig? = null

    override val productConfig: ProductConfig?
        get() = appConfig?.product
}
