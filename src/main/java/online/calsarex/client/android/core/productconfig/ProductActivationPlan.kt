/*
 * What a login key means for the product config: nothing to change, a config to activate (with
 * the snapshot to store), or a key that names no usable product.
 */
package online.calsarex.client.android.core.productconfig

import awg.share.product.config.AppConfig

sealed interface ProductActivationPlan {
    data object NotApplicable : ProductActivationPlan

    data object Invalid : ProductActivationPlan

    data class Applicable(val appConfig: AppConfig, val snapshot: StoredAppConfig) : ProductActivationPlan
}
