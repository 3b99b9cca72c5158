/*
 * Brings push topic subscriptions in line with the topics wanted for the resolved user target.
 * sync reads the last saved topic set, unsubscribes stale topics, subscribes new ones and saves
 * the set that actually succeeded, so failed topics are retried on the next run.
 */
package awg.feature.notice.domain

import androidx.datastore.preferences.core.stringSetPreferencesKey
import awg.feature.notice.data.NoticePushChannelsRepository
import awg.feature.notice.data.NoticePushStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import online.calsarex.client.android.notice.push.FirebaseNoticePushSubscriber

/**
 * Синхронизирует подписки на FCM-топики с набором топиков, нужным пользователю.
 */
class SyncNoticePushSubscriptionsUseCase(
    private val noticePushStore: NoticePushStore,
    private val noticePushChannelsRepository: NoticePushChannelsRepository,
    private val noticePushSubscriber: FirebaseNoticePushSubscriber,
    private val noticeUserTargetResolver: NoticeUserTargetResolver,
) {
    private val syncMutex = Mutex()

    suspend fun sync() {
        // A sync already in progress makes this call return at once, so overlapping calls are
        // dropped, not queued.
        if (!syncMutex.tryLock()) {
            return
        }
        try {
            val target = noticeUserTargetResolver.resolve()
            val desired =
                noticePushChannelsRepository
                    .desiredPushTopicNames(target)
            val syncedTopicsKey = stringSetPreferencesKey("notice_push_synced_topics")
            // A missing key counts as an empty set.
            val synced =
                noticePushStore.dataStore.data
                    .map { preferences -> preferences[syncedTopicsKey] ?: emptySet() }
                    .first()
            // Equal sets skip every call and the write.
            if (desired == synced) return
            val removed =
                (synced - desired).filter { topic ->
                    noticePushSubscriber.unsubscribeFromTopic(topic)
                }
            val added =
                (desired - synced).filter { topic ->
                    noticePushSubscriber.subscribeToTopic(topic)
                }
            // Only topics whose (un)subscription succeeded change the stored set
            val next = (synced - removed) + added
            // For example, with synced {a, b} and desired {b, c}: if unsubscribing a fails but
            // subscribing c works, next is {a, b, c} and a is retried later.
            noticePushStore.saveSyncedPushTopicNames(next)
        } finally {
            syncMutex.unlock()
        }
    }
}
