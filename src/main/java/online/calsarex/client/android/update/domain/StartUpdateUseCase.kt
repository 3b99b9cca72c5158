/*
 * Compares the app version with the remote update data ("update_data_android") and gives the
 * update to show, with its message in the stored language.
 */
package online.calsarex.client.android.update.domain

import awg.share.LanguageStore
import awg.share.data_store.DataStoreRepository
import kotlinx.serialization.json.Json
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.update.data.UpdateDataModel

/**
 * Reads the update_data_android string from remote config and decodes it into UpdateDataModel. It
 * checks the given version against min_version, then latest_version. A blank or undecodable config
 * gives None, and the message comes from the language store picking from the matching map.
 */
class StartUpdateUseCase(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val languageStore: LanguageStore,
) {
    private val json = Json { ignoreUnknownKeys = true }

    fun getUpdateData(version: String): UpdateData {
        val raw = remoteConfigRepository.remoteConfig.getString("update_data_android")
        if (raw.isBlank()) return UpdateData.None
        // Malformed JSON is swallowed and treated as no update.
        val model = runCatching { json.decodeFromString(UpdateDataModel.serializer(), raw) }.getOrNull()
            ?: return UpdateData.None
        return when {
            // A version below min_version returns Required even when it is also below
            // latest_version.
            model.minVersion != null && compareVersions(version, model.minVersion) < 0 ->
                UpdateData.Required(languageStore.getLocalizedString(model.requiredMessage), model.link)
            model.latestVersion != null && compareVersions(version, model.latestVersion) < 0 ->
                UpdateData.Available(languageStore.getLocalizedString(model.availableMessage), model.link)
            else -> UpdateData.None
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        // Parts that aren't integers count as 0, so "2-beta" reads as 0.
        val left = a.split('.').map { it.toIntOrNull() ?: 0 }
        val right = b.split('.').map { it.toIntOrNull() ?: 0 }
        // Missing parts count as 0, and parts compare as numbers: "1.10" against "1.9" compares 10
        // with 9, giving a positive result, and "1.2" equals "1.2.0".
        for (i in 0 until maxOf(left.size, right.size)) {
            val cmp = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (cmp != 0) return cmp
        }
        return 0
    }
}
