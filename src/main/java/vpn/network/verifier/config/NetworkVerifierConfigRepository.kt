/*
 * Reads the network verifier config from the remote config value "network_verifier_config" (JSON).
 * A blank or unreadable value gives null: then there is nothing to verify.
 */
package vpn.network.verifier.config

import kotlinx.serialization.json.Json
import online.calsarex.client.android.core.remoteconfig.AwgNetworkVerifierConfigSource

class NetworkVerifierConfigRepository(
    val configSource: AwgNetworkVerifierConfigSource,
) {
    private val json = Json { ignoreUnknownKeys = true }

    fun getConfig(): NetworkVerifierConfig? {
        val raw = configSource.remoteConfig.getString(KEY)
        if (raw.isBlank()) return null
        return runCatching { json.decodeFromString<NetworkVerifierConfig>(raw) }.getOrNull()
    }

    companion object {
        const val KEY = "network_verifier_config"
    }
}
