/*
 * Plans the switch from the current app config to a target one: nothing when they are equal,
 * invalid when the target's brand is neither a known product nor a supported dynamic brand, else
 * the target with its snapshot.
 */
package online.calsarex.client.android.core.productconfig

import awg.share.product.config.AppConfig
import awg.share.product.config.ProductIdentity

class ConfigPreparationUseCase(
    private val storedAppConfigMapper: StoredAppConfigMapper,
    private val dynamicBrandingSupport: DynamicBrandingSupport,
) {
    fun prepare(target: AppConfig, current: AppConfig): ProductActivationPlan {
        if (target == current) return ProductActivationPlan.NotApplicable
        val snapshot = storedAppConfigMapper.toStored(target)
        if (target.product.identity !is ProductIdentity.Known && !dynamicBrandingSupport.isSupported(snapshot.brand)) {
            return ProductActivationPlan.Invalid
        }
        return ProductActivationPlan.Applicable(target, snapshot)
    }
}
