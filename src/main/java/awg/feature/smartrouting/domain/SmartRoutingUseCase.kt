/*
 * Turns a stored list of CIDR prefixes into routes that bypass the tunnel, for both AWG and Xray
 * configs. enable fetches prefixes, keeps the ones that parse as CIDR, stores them and sets the
 * local flag. getActivePrefixes is the single gate that both apply methods go through. It needs
 * the remote flag and the local flag, then uses cached prefixes or fetches and caches them again.
 * Each apply method returns its input unchanged when there are no prefixes or when mapping fails,
 * so a bad prefix list can never block a connection.
 */
package awg.feature.smartrouting.domain

import android.util.Log
import awg.feature.smartrouting.data.SmartRoutingRepository
import awg.share.product.config.ProductCapabilitiesImpl
import java.util.concurrent.CancellationException

class SmartRoutingUseCase(
    val smartRoutingRepository: SmartRoutingRepository,
    private val productCapabilities: ProductCapabilitiesImpl,
    cidrSubtractor: CidrSubtractor,
    private val awgConfigMapper: SmartRoutingAwgConfigMapper,
    private val xrayConfigMapper: SmartRoutingXrayConfigMapper,
) {
    /**
     * Returns a failure instead of throwing for load, validation and storage errors, but rethrows
     * cancellation so a cancelled coroutine stops instead of reporting a failure.
     */
    suspend fun enable(): Result<Unit> {
        val dataStoreRepository = smartRoutingRepository.dataStoreRepository
        var prefixes = smartRoutingRepository.loadPrefixes().getOrElse { error ->
            if (error is CancellationException) {
                throw error
            }
            return Result.failure(error)
        }
        // A prefix is kept only if CidrSubtractor.parseCidr does not throw, so one malformed entry
        // is dropped without rejecting the whole list.
        prefixes = prefixes.filter { runCatching { CidrSubtractor.parseCidr(it) }.isSuccess }
        if (prefixes.isEmpty()) {
            return Result.failure(IllegalStateException("Smart routing config has no valid prefixes"))
        }
        return try {
            // Prefixes are saved before the flag is set, so if saving throws, the enabled flag
            // stays as it was.
            dataStoreRepository.saveSmartRoutingPrefixes(prefixes)
            dataStoreRepository.setSmartRoutingEnabled(enabled = true)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getActivePrefixes(): List<String> {
        val dataStoreRepository = smartRoutingRepository.dataStoreRepository
        // Both the remote flag and the locally stored flag must be true, otherwise no smart
        // routing is applied at all.
        if (!productCapabilities.remoteConfig.getBoolean("is_smart_routing_enabled")) {
            return emptyList()
        }
        if (!dataStoreRepository.isSmartRoutingEnabled()) {
            return emptyList()
        }

        // Cached prefixes are returned as stored. They were validated when saved, so they are not
        // parsed again.
        val cachedPrefixes = dataStoreRepository.getSmartRoutingPrefixes()
        if (cachedPrefixes.isNotEmpty()) {
            return cachedPrefixes
        }

        return smartRoutingRepository
            .loadPrefixes()
            .fold(
                onSuccess = { prefixes ->
                    val validPrefixes = prefixes.filter { runCatching { CidrSubtractor.parseCidr(it) }.isSuccess }
                    if (validPrefixes.isNotEmpty()) {
                        // An empty result is not cached, so the next call tries the load again.
                        dataStoreRepository.saveSmartRoutingPrefixes(validPrefixes)
                    }
                    validPrefixes
                },
                onFailure = { error ->
                    if (error is CancellationException) {
                        throw error
                    }
                    Log.e("SmartRoutingUseCase", "Smart routing prefixes load failed", error)
                    emptyList()
                },
            )
    }

    suspend fun applyToAwgConfig(config: String): String {
        val activePrefixes = getActivePrefixes()
        if (activePrefixes.isEmpty()) {
            return config
        }
        return runCatching {
            // Every match of the AllowedIPs pattern is rewritten by the mapper with the active
            // prefixes. Any exception during this rewrite falls back to the original config.
            SmartRoutingAwgConfigMapper.ALLOWED_IPS_LINE.replace(config) { matchResult ->
                awgConfigMapper.replaceAllowedIps(matchResult, activePrefixes)
            }
        }.getOrElse { error ->
            Log.e("SmartRoutingUseCase", "Smart routing AWG config mapping failed", error)
            config
        }
    }

    suspend fun applyToXrayConfig(configJson: String): String {
        val activePrefixes = getActivePrefixes()
        if (activePrefixes.isEmpty()) {
            return configJson
        }
        return runCatching {
            xrayConfigMapper.excludingPrefixes(configJson, activePrefixes)
        }.getOrElse { error ->
            Log.e("SmartRoutingUseCase", "Smart routing Xray config mapping failed", error)
            configJson
        }
    }
}
