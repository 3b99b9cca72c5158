/*
 * Switches the product config for a login key. A raw AWG config turns the current product into a
 * static-config login; a request key on a static-config product returns to the build's own
 * config. commit stores the snapshot and activates it, asking for a restart when the product
 * itself changed; rollback restores the stored config.
 */
package online.calsarex.client.android.core.productconfig

import awg.share.product.config.AppConfig
import awg.share.product.config.AppConfigFactory
import awg.share.product.config.LoginType
import online.calsarex.client.android.core.MagicConfigParseResult

class ProductConfigActivator(
    private val configPreparationUseCase: ConfigPreparationUseCase,
    private val productConfigStore: ProductConfigStoreImpl,
    private val resolveAppConfigUseCase: ResolveAppConfigUseCase,
    val activeAppConfigProvider: ActiveAppConfigProvider,
    private val appConfigFactory: AppConfigFactory,
) {
    suspend fun prepare(parseResult: MagicConfigParseResult): ProductActivationPlan {
        val current = activeAppConfigProvider.appConfig ?: resolveAppConfigUseCase.resolve()
        val isStatic = current.product.loginType is LoginType.StaticAwgConfig
        return when (parseResult) {
            is MagicConfigParseResult.InvalidConfig -> ProductActivationPlan.Invalid
            is MagicConfigParseResult.RawAwgConfig -> configPreparationUseCase.prepare(
                AppConfig(current.product.copy(loginType = LoginType.StaticAwgConfig)),
                current,
            )
            is MagicConfigParseResult.EncodedRequestConfig -> if (isStatic) {
                configPreparationUseCase.prepare(appConfigFactory.build(), current)
            } else {
                ProductActivationPlan.NotApplicable
            }
        }
    }

    suspend fun commit(appConfig: AppConfig, snapshot: StoredAppConfig): ConfigActivationResult {
        val previous = resolveAppConfigUseCase.resolve()
        if (previous == appConfig) {
            activeAppConfigProvider.appConfig = appConfig
            return ConfigActivationResult.NotApplicable
        }
        if (runCatching { productConfigStore.save(snapshot) }.isFailure) return ConfigActivationResult.Failed
        if (previous.product.identity != appConfig.product.identity) return ConfigActivationResult.RequiresRestart
        activeAppConfigProvider.appConfig = appConfig
        return ConfigActivationResult.Activated
    }

    suspend fun rollback() {
        activeAppConfigProvider.appConfig = resolveAppConfigUseCase.resolve()
    }
}
