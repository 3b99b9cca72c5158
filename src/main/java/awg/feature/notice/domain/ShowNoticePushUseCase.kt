/*
 * Decides whether to show one notice push, and how. show() passes gates in order: static raw mode,
 * the remote config flag, the active product's config suffix, and a shown-id check that records
 * each id once per suffix. If any activity is started and the push has a page URL, the coordinator
 * presents the notice page. Otherwise a notification is posted on the service channel and a shown
 * event is tracked.
 */
package awg.feature.notice.domain

import androidx.core.app.NotificationCompat
import awg.feature.notice.data.NoticePushChannelsRepository
import awg.feature.notice.data.NoticePushStore
import awg.share.product.config.ProductCapabilitiesImpl
import kotlinx.coroutines.sync.Mutex
import one.golos.client.android.R
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import online.calsarex.client.android.notice.push.AppForegroundState
import online.calsarex.client.android.notice.push.AwgNoticeSystemNotifier

class ShowNoticePushUseCase(
    private val noticePushStore: NoticePushStore,
    private val noticePushChannelsRepository: NoticePushChannelsRepository,
    private val noticePagePresenter: CoordinatorNoticePagePresenter,
    private val noticeSystemNotifier: AwgNoticeSystemNotifier,
    private val noticeAppForegroundState: NoticeAppForegroundState,
    private val productCapabilities: ProductCapabilitiesImpl,
) {
    /**
     * Guards the read-then-save of shown ids so that two calls cannot both see the same id as new.
     */
    private val showMutex = Mutex()

    suspend fun show(push: NoticePush) {
        if (productCapabilities.isStaticRawMode()) {
            return
        }
        val isEnabled = productCapabilities.remoteConfig.getBoolean(
            "is_service_notifications_enabled",
        )
        if (!isEnabled) {
            return
        }

        // Shown ids are stored per config suffix, so a missing config or suffix ends the call
        // before anything is recorded.
        val configSuffix = (noticePushChannelsRepository.activeProductConfigProvider as ActiveAppConfigProvider)
            .productConfig?.supportPaths?.configSuffix ?: return
        // Recording happens before any display step, so a push later dropped because notifications
        // are disabled still counts as shown.
        if (!tryMarkShown(push.id, configSuffix)) {
            return
        }

        // While the app is in the foreground, the notice page is shown in place of a system notification.
        if ((noticeAppForegroundState as AppForegroundState).startedActivitiesCount > 0) {
            val payloadUrl = push.payloadUrl
            // Without a page URL, the foreground case falls through to a system notification.
            if (payloadUrl != null) {
                noticePagePresenter.present(
                    page = NoticePage(
                        id = push.id,
                        url = payloadUrl,
                        source = "push",
                        channel = push.channel,
                    ),
                ) {}
                // The page path posts no notification and tracks no shown event.
                return
            }
        }

        // For push id 42 the notification id is 1_000_042, and that value is also passed to the
        // launch intent.
        val notificationPublisher = noticeSystemNotifier.notificationPublisher
        // Service notification ids are offset from the push id.
        val notificationId = 1_000_000 + push.id
        if (!notificationPublisher.permissionChecker.areNotificationsEnabled()) {
            return
        }
        // The channel has to exist before a notification can be posted to it.
        notificationPublisher.createChannel(
            R.string.service_notification_channel_name,
            R.string.service_notification_channel_description,
            "service_notifications",
        )
        val builder = NotificationCompat.Builder(notificationPublisher.context, "service_notifications")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.drawable.ic_subscription_notification)
            .setContentTitle(push.title)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
        val contentIntent = notificationPublisher.createLaunchPendingIntent(
            notificationId,
            push.id,
            push.payloadUrl,
            push.channel,
        )
        // A null intent leaves the notification without a tap action.
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent)
        }
        // Posting again with the same id replaces the earlier notification for that push.
        notificationPublisher.notificationManager.notify(notificationId, builder.build())

        val noticeAnalytics = noticeSystemNotifier.noticeAnalytics
        noticeAnalytics.track(
            "notif_push_shown",
            noticeAnalytics.params(
                channel = push.channel,
                push = push.id,
            ),
        )
    }

    private suspend fun tryMarkShown(pushId: Int, productSuffix: String): Boolean {
        // A call that overlaps another mark waits for the lock before reading the shown ids.
        showMutex.lock()

        return try {
            val shownIds = noticePushStore.readShownPushIds(productSuffix)
            if (pushId in shownIds) {
                return false
            }

            noticePushStore.saveShownPushId(pushId, productSuffix)
            true
        } finally {
            // The lock is released on every exit, including the early return and any failure in
            // the store.
            showMutex.unlock()
        }
    }
}
