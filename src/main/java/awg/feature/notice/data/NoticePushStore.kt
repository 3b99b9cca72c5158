/*
 * Persists, per server, a capped set of push ids already shown, and the synced topic names, as
 * string sets in a Preferences DataStore; each save runs inside edit, so its read-modify-write is
 * applied atomically.
 */
package awg.feature.notice.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class NoticePushStore(val dataStore: DataStore<Preferences>) {
    // Returns the push ids already shown for the given server
    suspend fun readShownPushIds(serverId: String): Set<Int> {
        val key = stringSetPreferencesKey("notice_push_shown_ids_" + serverId)
        // Stored strings that don't parse as Int are silently dropped.
        return dataStore.data.map { prefs -> prefs[key] ?: emptySet() }.first().mapNotNull { it.toIntOrNull() }.toSet()
    }

    // Records a shown push id for the given server, keeping at most 100 ids
    suspend fun saveShownPushId(pushId: Int, serverId: String) {
        val key = stringSetPreferencesKey("notice_push_shown_ids_" + serverId)
        dataStore.edit { prefs ->
            val current = prefs[key] ?: emptySet()
            // Sorting numerically descending keeps the 100 largest ids, not the newest: with
            // 1..100 stored, saving 0 discards 0 itself. Non-numeric entries are purged here too.
            prefs[key] = (current + pushId.toString()).mapNotNull { it.toIntOrNull() }
                .sortedDescending()
                .take(100)
                .map(Int::toString)
                .toSet()
        }
    }

    // Stores the push topic names that have been synced
     suspend fun saveSyncedPushTopicNames(topics: Set<String>) {
        val key = stringSetPreferencesKey("notice_push_synced_topics")
        dataStore.edit { prefs ->
            prefs[key] = topics
        }
   }
}
