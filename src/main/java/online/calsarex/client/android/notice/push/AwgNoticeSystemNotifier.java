/*
 * Holds the notification publisher and notice analytics for system notices; as shown it only
 * stores both constructor arguments in final fields.
 */
package online.calsarex.client.android.notice.push;

import awg.notification.core.NotificationPublisher;

import online.calsarex.client.android.notice.AwgNoticeAnalytics;

public final class AwgNoticeSystemNotifier {

    public final NotificationPublisher notificationPublisher;
    public final AwgNoticeAnalytics noticeAnalytics;

    public AwgNoticeSystemNotifier(NotificationPublisher notificationPublisher, AwgNoticeAnalytics noticeAnalytics) {
        this.notificationPublisher = notificationPublisher;
        this.noticeAnalytics = noticeAnalytics;
    }

}
