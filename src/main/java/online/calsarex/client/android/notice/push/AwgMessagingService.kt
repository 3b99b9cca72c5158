/*
 * Receives Firebase Cloud Messaging callbacks and hands the work to injected use cases on an
 * injected coroutine scope. An incoming message's data map is parsed into a NoticePush. If parsing
 * fails the message is dropped; otherwise the notice is shown inside a coroutine. A new token
 * triggers a resync of the current subscriptions. Failures in either coroutine are caught and
 * logged rather than left to escape the scope.
 */
package online.calsarex.client.android.notice.push

import android.util.Log

import awg.feature.notice.data.NoticePushMessageParser
import awg.feature.notice.domain.NoticePush
import awg.feature.notice.domain.ShowNoticePushUseCase
import awg.feature.notice.domain.SyncNoticePushSubscriptionsUseCase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class AwgMessagingService : FirebaseMessagingService() {
    private val noticePushMessageParser: NoticePushMessageParser by inject()
    private val showNoticePushUseCase: ShowNoticePushUseCase by inject()
    val syncNoticePushSubscriptionsUseCase: SyncNoticePushSubscriptionsUseCase by inject()
    private val noticePushScope: CoroutineScope by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        // The message data is copied into a HashMap before parsing, and a null result ends
        // handling without launching any coroutine.
        val notice = noticePushMessageParser.parsePush(HashMap(message.data)) ?: return
        noticePushScope.launch {
            runCatching {
                showNoticePushUseCase.show(notice)
            }.onFailure {
                Log.e("AwgMessagingService", "Failed to show notice push", it)
            }
        }
    }

    override fun onNewToken(token: String) {
        noticePushScope.launch {
            runCatching {
                syncNoticePushSubscriptionsUseCase.sync()
            }.onFailure {
                Log.e("AwgMessagingService", "Failed to sync notice push subscriptions", it)
            }
        }
    }

    // A push needs a positive id and a non-blank title; the link is kept only for http(s) payloads.
    private fun NoticePushMessageParser.parsePush(data: Map<String, String>): NoticePush? {
        // An id of "0", "-3" or "abc" rejects the whole push.
        val id = data["id"]?.toIntOrNull()?.takeIf { it > 0 } ?: return null
        val title = data["title"]?.takeIf { it.isNotBlank() } ?: return null
        val link = data["payload"]?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
        // A missing channel becomes an empty string rather than null.
        val channel = data["channel"]?.trim().orEmpty()
        return NoticePush(id, channel, title.trim(), link)
    }
}
