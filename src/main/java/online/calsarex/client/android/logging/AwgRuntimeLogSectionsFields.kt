/*
 * Supplies one log-context section, chosen by classId. The section is either the active product
 * label, the LogContext state fields, or a single line of remote boolean flags. Every fields call
 * re-reads its source, so values match the moment of logging.
 */
package online.calsarex.client.android.logging

import awg.share.product.config.ProductIdentity
import online.calsarex.client.android.logging.AwgRuntimeLogSectionsKt.FLAG_KEYS
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import vpn.log.LogContextSection

/**
 * Секции контекста лога: 0 — активный продукт, 1 — поля состояния
 * из [vpn.log.LogContext], иначе — remote-флаги из [FLAG_KEYS].
 */
class AwgRuntimeLogSectionsFields(
    private val sections: AwgRuntimeLogSections,
    private val classId: Int,
) : LogContextSection {
  override fun fields(): List<Pair<String, Any?>>? =
      when (classId) {
        // The provider is cast to ActiveAppConfigProvider. A Known identity logs its brand, and an
        // UnknownFlavor logs its flavor name.
        0 ->
            sections.run {
              listOf(
                  Pair("product", when (val identity =
                      (activeProductConfigProvider as ActiveAppConfigProvider).productConfig?.identity) {
                    is ProductIdentity.Known -> identity.id.brand
                    is ProductIdentity.UnknownFlavor -> identity.flavorName
                    // With no loaded config, the product pair is still emitted, with a null value.
                    null -> null
                  })
              )
            }
        1 ->
            sections.run { logContext.stateFields() }
        else ->
            sections.run {
              // Every classId other than 0 or 1 ends up here. For example, keys a and b give
              // "a=true b=false".
              listOf(Pair("flags", FLAG_KEYS.joinToString(" ") { key ->
                "$key=${remoteConfig.getBoolean(key)}"
              }))
            }
      }
}
