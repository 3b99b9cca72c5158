/*
 * Applies one Long write inside a preferences edit, picked by an integer selector. Selectors 0 to
 * 4 cast the target to the repository, and any other selector casts it to a Long key and writes
 * there.
 */
package awg.share.data_store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Writes [value] into the preference selected by [classId]; [target] is the repository,
 * or for the last case the key itself.
 */
internal class DataStoreRepositorySaveGuestFreeMillis2(
    private val classId: Int,
    private val target: Any,
    private val value: Long,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        when (classId) {
            0 -> {
                val repository = target as DataStoreRepository
                preferences[repository.guestFreeMillisKey] = value
                // Case 0 also records the current wall-clock time, so the amount and its update
                // time change in the same edit.
                preferences[repository.guestFreeMillisUpdatedAtKey] = System.currentTimeMillis()
            }
            1 -> preferences[(target as DataStoreRepository).expirationAtMillisKey] = value
            2 -> preferences[(target as DataStoreRepository).guestFreeEpochDayKey] = value
            3 -> preferences[(target as DataStoreRepository).lastCountrySyncTimeKey] = value
            4 -> preferences[(target as DataStoreRepository).whitelistPopupShownTimeKey] = value
            else -> {
                // Because of erasure, this cast checks only that the target is a key, not its
                // value type.
                @Suppress("UNCHECKED_CAST")
                val key = target as Preferences.Key<Long>
                preferences[key] = value
            }
        }
    }
}
