/*
 * Turns an app config into its stored snapshot and back: the brand resolves to a known product
 * (else an unknown flavor of that name) with its default config, and the login type is kept.
 */
package online.calsarex.client.android.core.productconfig

import awg.share.product.config.AppConfig
import awg.share.product.config.KnownProducts
import awg.share.product.config.LoginType
import awg.share.product.config.ProductIdentity
import awg.share.product.config.idByFlavor

class StoredAppConfigMapper {
    fun toStored(appConfig: AppConfig): StoredAppConfig =
        StoredAppConfig(
            brand = brandOf(appConfig.product.identity),
            staticLogin = appConfig.product.loginType is LoginType.StaticAwgConfig,
        )

    fun toAppConfig(stored: StoredAppConfig): AppConfig {
        val product = KnownProducts.defaultConfig(identityOf(stored.brand))
        val loginType = if (stored.staticLogin) LoginType.StaticAwgConfig else product.loginType
        return AppConfig(product.copy(loginType = loginType))
    }

    fun identityOf(brand: String): ProductIdentity = KnownProducts.resolve(brand, brand, idByFlavor)

    fun brandOf(identity: ProductIdentity): String = when (identity) {
        is ProductIdentity.Known -> identity.id.brand
        is ProductIdentity.UnknownFlavor -> identity.flavorName
    }
}
