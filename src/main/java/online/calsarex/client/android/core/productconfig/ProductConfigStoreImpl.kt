/*
 * Keeps the product-config snapshot in the data store as JSON, with the schema version it was
 * written in; a snapshot of another version reads as none.
 */
package online.calsarex.client.android.core.productconfig

import awg.share.data_store.DataStoreRepository
import kotlinx.serialization.json.Json

class ProductConfigStoreImpl(
    private val dataStoreRepository: DataStoreRepository,
    private val json: Json,
) {
    suspend fun load(): StoredAppConfig? {
        if (dataStoreRepository.getProductConfigSchemaVersion() != SCHEMA_VERSION) return null
        val raw = dataStoreRepository.getProductConfigSnapshot() ?: return null
        return runCatching { json.decodeFromString(StoredAppConfig.serializer(), raw) }.getOrNull()
    }

    suspend fun save(snapshot: StoredAppConfig) {
        dataStoreRepository.saveProductConfigSnapshot(
            json.encodeToString(StoredAppConfig.serializer(), snapshot),
            SCHEMA_VERSION,
        )
    }

    private companion object {
        const val SCHEMA_VERSION = 1
    }
}
