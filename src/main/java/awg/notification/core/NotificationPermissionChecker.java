/*
 * Reports whether the app may post notifications, which needs the system-wide notification switch
 * on and, from API level 33, the POST_NOTIFICATIONS runtime permission as well.
 */
package awg.notification.core;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class NotificationPermissionChecker {
    public final Context context;

    public NotificationPermissionChecker(Context context) {
        this.context = context;
    }

    public final boolean areNotificationsEnabled() {
        boolean enabled;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this.context);
        if (notificationManagerCompat.areNotificationsEnabled()) {
            // Below API level 33 the permission check is skipped, so the notification switch alone
            // decides. From 33 up, checkSelfPermission must also return 0.
            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") == 0) {
                enabled = true;
                return enabled;
            }
        }
        enabled = false;
        return enabled;
    }
}
