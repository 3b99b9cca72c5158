/*
 * Applies one string write inside a preferences edit: the constructor fixes the selector and the
 * string, and invoke receives the edit's mutable preferences. Most selectors overwrite a single
 * string key, but 1 and 2 remove the string from a stored set.
 */
package awg.share.data_store

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes [id] into the preference selected by [classId]; cases 1 and 2 remove it from a stored set instead.
 */
internal class DataStoreRepositorySaveDeviceId2(
    private val classId: Int,
    private val repository: DataStoreRepository,
    private val id: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Any selector outside 0 to 8, negative ones included, writes the static config cache key.
        when (classId) {
            0 -> preferences[repository.deviceIdKey] = id
            1 -> {
                // A missing set counts as empty, so an empty set is then stored.
                val current = preferences[repository.routingDomainsKey] ?: emptySet()
                preferences[repository.routingDomainsKey] = current - id
            }
            2 -> {
                val current = preferences[repository.routingIpAddressesKey] ?: emptySet()
                preferences[repository.routingIpAddressesKey] = current - id
            }
            3 -> preferences[repository.countryListKey] = id
            4 -> preferences[repository.lastConnectionErrorKey] = id
            5 -> preferences[repository.magicConfigKey] = id ?: ""
            6 -> preferences[repository.requestIdKey] = id
            7 -> preferences[repository.countryCodeKey] = id
            8 -> preferences[repository.staticAuthConfigKey] = id
            else -> preferences[repository.staticConfigCacheKey] = id
        }
    }
}
