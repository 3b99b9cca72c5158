/*
 * Wraps topic subscription and unsubscription on the FirebaseMessaging singleton as suspend calls.
 * Each call awaits its task and returns true on success, or false when the task throws, instead of
 * propagating the failure.
 */
package online.calsarex.client.android.notice.push

import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.tasks.await

class FirebaseNoticePushSubscriber {
    suspend fun subscribeToTopic(topic: String): Boolean =
        runCatching {
            FirebaseMessaging.getInstance()
                .subscribeToTopic(topic)
                .await()
        }.isSuccess

    suspend fun unsubscribeFromTopic(topic: String): Boolean =
        runCatching {
            FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(topic)
                .await()
        }.isSuccess
}
