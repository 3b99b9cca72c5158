/*
 * Reads the paywall config from remote config ("paywall_config"); an empty or unreadable value
 * gives null.
 */
package awg.feature.payment.domain

import awg.feature.payment.data.model.PaywallConfigDTO
import awg.share.remoteconfig.RemoteConfigRepository

class RemoteConfigUseCase(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val mapper: Mapper,
) {
    fun getPaywallConfigDTO(): PaywallConfigDTO? {
        val raw = remoteConfigRepository.remoteConfig.getString("paywall_config")
        if (raw.isBlank()) return null
        return runCatching { mapper.mapPaywallConfig(raw) }.getOrNull()
    }
}
