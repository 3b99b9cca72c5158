/*
 * Picks which notice audience the current user belongs to, based on the stored login data.
 */
package awg.feature.notice.domain

import awg.share.data_store.DataStoreRepository

class NoticeUserTargetResolver(
    private val dataStoreRepository: DataStoreRepository,
) {
    suspend fun resolve(): NoticeUserTarget {
        // Missing login data, or any status other than trial or paid, falls back to Free.
        return when (dataStoreRepository.getLoginData()?.simplifiedStatus) {
            "trial" -> NoticeUserTarget.Trial
            "paid" -> NoticeUserTarget.Premium
            else -> NoticeUserTarget.Free
        }
    }
}
