/*
 * Stores, per scope string, the id of the last notice event shown and the time of the last
 * successful check in a Preferences DataStore, with each scope getting its own keys.
 */
package awg.feature.notice.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class NoticeEventsStore(
    val dataStore: DataStore<Preferences>,
) {
    suspend fun readLastShownEventId(scope: String): Int {
        val key = intPreferencesKey("notice_events_last_shown_id_$scope")
        // Reads one snapshot of the current preferences; a scope with no saved id reads as 0.
        return dataStore.data.map { preferences -> preferences[key] }.first() ?: 0
    }

    suspend fun saveLastShownEventId(
        eventId: Int,
        scope: String,
    ) {
        // This builds the same key as readLastShownEventId, so a later read sees this value;
        // saving again overwrites it.
        val key = intPreferencesKey("notice_events_last_shown_id_$scope")
        dataStore.edit { preferences ->
            preferences[key] = eventId
        }
    }

    suspend fun saveLastSuccessfulCheckAtMillis(
        scope: String,
        checkedAtMillis: Long,
    ) {
        val key = longPreferencesKey("notice_events_checked_at_$scope")
        dataStore.edit { preferences ->
            preferences[key] = checkedAtMillis
        }
    }
}
