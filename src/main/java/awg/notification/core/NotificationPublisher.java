/*
 * Creates notification channels and builds the PendingIntent that reopens the app when a
 * notification is tapped. Channel names and descriptions are looked up through
 * LocalizationContextUtils. The launch intent carries optional push and page extras that the
 * launched activity can read back. The permission checker is kept as a field but is not used by
 * either method here.
 */
package awg.notification.core;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import awg.share.LocalizationContextUtils;

public final class NotificationPublisher {
    public final Context context;
    public final NotificationPermissionChecker permissionChecker;
    public final NotificationManagerCompat notificationManager;
    public final LocalizationContextUtils localizationContextUtils;

    public NotificationPublisher(Context context, NotificationPermissionChecker permissionChecker, NotificationManagerCompat notificationManager, LocalizationContextUtils localizationContextUtils) {
        this.context = context;
        this.permissionChecker = permissionChecker;
        this.notificationManager = notificationManager;
        this.localizationContextUtils = localizationContextUtils;
    }

    /**
     * Does nothing below API level 26, where channels do not exist. Calling it again with the same
     * channelId re-registers that channel rather than adding a second one.
     */
    public final void createChannel(int nameResId, int descriptionResId, String channelId) {
        if (Build.VERSION.SDK_INT >= 26) {
            LocalizationContextUtils localizationContextUtils = this.localizationContextUtils;
            // Both strings go through getProductStringWithNewContext rather than the raw context,
            // and every channel gets the same importance, 3.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, localizationContextUtils.getProductStringWithNewContext(nameResId), 3);
            notificationChannel.setDescription(localizationContextUtils.getProductStringWithNewContext(descriptionResId));
            if (Build.VERSION.SDK_INT >= 26) {
                this.notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public final PendingIntent createLaunchPendingIntent(int requestCode, int pushId, String pageUrl, String channel) {
        Context context = this.context;
        // The intent starts this package's own launcher activity, so no activity class has to be
        // named here.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns null when the package has no launcher activity, so callers must cope with a
        // notification that has no tap action.
        if (launchIntentForPackage == null) {
            return null;
        }
        launchIntentForPackage.addFlags(335544320);
        // The channel is stored only alongside a positive push id. With pushId 0 neither extra is
        // written, even when a channel is given.
        if (pushId > 0) {
            launchIntentForPackage.putExtra("awg.notification.extra.NOTICE_PUSH_ID", pushId);
            launchIntentForPackage.putExtra("awg.notification.extra.NOTICE_CHANNEL", channel);
        }
        // The page URL is independent of the push id, so a tap can open a page without any push
        // tracking.
        if (pageUrl != null) {
            launchIntentForPackage.putExtra("awg.notification.extra.NOTICE_PAGE_URL", pageUrl);
        }
        // PendingIntents are matched without looking at extras, so callers need distinct request
        // codes to keep separate extras for notifications that are shown at the same time.
        return PendingIntent.getActivity(context, requestCode, launchIntentForPackage, 201326592);
    }
}
