/*
 * Applies one boolean write inside a preferences edit: invoke receives the edit's mutable
 * preferences and stores the fixed flag under the key that the integer selector picks. The same
 * flag value is written whichever key is chosen.
 */
package awg.share.data_store

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes the flag [isGuest] into the boolean preference selected by [classId].
 */
internal class DataStoreRepositorySetGuestMode2(
    private val classId: Int,
    private val repository: DataStoreRepository,
    private val isGuest: Boolean,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Selectors outside 0 to 4, negative ones included, all write the smart routing key.
        when (classId) {
            0 -> preferences[repository.guestModeKey] = isGuest
            1 -> preferences[repository.isAppReviewPendingKey] = isGuest
            2 -> preferences[repository.isDailyLimitBannerShownKey] = isGuest
            3 -> preferences[repository.isKeyRebindPendingKey] = isGuest
            4 -> preferences[repository.isSelectiveRoutingEnabledKey] = isGuest
            else -> preferences[repository.isSmartRoutingEnabledKey] = isGuest
        }
    }
}
