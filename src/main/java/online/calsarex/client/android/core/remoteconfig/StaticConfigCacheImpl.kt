/*
 * The last static app config that loaded, kept in the data store as JSON, for starts when no
 * mirror answers.
 */
package online.calsarex.client.android.core.remoteconfig

import awg.share.data_store.DataStoreRepository
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class StaticConfigCacheImpl(
    private val dataStoreRepository: DataStoreRepository,
    private val json: Json,
) {
    private val serializer = MapSerializer(String.serializer(), String.serializer())

    suspend fun get(): Map<String, String>? =
        dataStoreRepository.getStaticConfigCache()?.let { raw -> runCatching { json.decodeFromString(serializer, raw) }.getOrNull() }

    suspend fun save(entries: Map<String, String>) {
        dataStoreRepository.saveStaticConfigCache(json.encodeToString(serializer, entries))
    }
}
