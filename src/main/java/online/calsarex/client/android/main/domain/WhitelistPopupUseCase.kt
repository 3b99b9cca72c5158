/*
 * Rate limit of the whitelist warning: it may show again a day after it was last shown.
 */
package online.calsarex.client.android.main.domain

import awg.share.data_store.DataStoreRepository
import awg.share.remoteconfig.RemoteConfigRepository

class WhitelistPopupUseCase(
    val remoteConfig: RemoteConfigRepository,
    val dataStore: DataStoreRepository,
) {
    suspend fun couldShow(): Boolean =
        System.currentTimeMillis() - dataStore.getWhitelistPopupShownTime() >= 24 * 3_600_000L
}
