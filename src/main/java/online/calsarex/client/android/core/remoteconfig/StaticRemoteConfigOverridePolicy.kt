/*
 * Decides whether the static JSON remote config is used in place of Firebase's: it is when the
 * active product is not the one this build was made for.
 */
package online.calsarex.client.android.core.remoteconfig

import awg.share.product.config.AppConfig
import awg.share.product.config.KnownProducts

class StaticRemoteConfigOverridePolicy {
    fun shouldApply(appConfig: AppConfig): Boolean = appConfig.product.identity != KnownProducts.byFlavor()
}
