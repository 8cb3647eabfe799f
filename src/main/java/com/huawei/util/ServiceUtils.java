/*
 * Puts a Service into the foreground with a blank default notification.
 * startDefaultForegroundService builds the notification through createDefaultNotification, which
 * first registers the notification channel on API 26 and later, and then passes it to
 * Service.startForeground.
 */
package com.huawei.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.huawei.dmpbase.DmpLog;

public final class ServiceUtils {
    /**
     * Also serves as the visible channel name, because createDefaultNotification passes the same
     * string as both id and name.
     */
    public static final String DEFAULT_CHANNEL_ID = "com.huawei.util.ServiceUtils.startDefaultForegroundService";
    public static final int DEFAULT_NOTIFICATION_ID = 999;
    public static final String TAG = "ServiceUtils";

    public static Notification createDefaultNotification(Context context, String channelId) {
        if (context == null) {
            DmpLog.i(TAG, "createDefaultNotification, context is null");
            return null;
        }
        // Notification channels exist only from API 26 (O) on. Creating a channel with an existing
        // id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService("notification")).createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        } else {
            DmpLog.d(TAG, "the current SDK version is lower than VERSION_CODES.O");
        }
        // NotificationCompat.Builder takes the channel id on every version and ignores it below
        // API 26.
        Notification notification = new NotificationCompat.Builder(context, channelId).build();
        DmpLog.d(TAG, "createDefaultNotification, build success");
        return notification;
    }

    public static void startDefaultForegroundService(Service service) {
        startDefaultForegroundService(service, DEFAULT_NOTIFICATION_ID, DEFAULT_CHANNEL_ID);
    }

    /**
     * A null service is only logged. startForeground rejects a notification id of 0, so callers
     * must pass a nonzero id; the default 999 meets this.
     */
    public static void startDefaultForegroundService(Service service, int notificationId, String channelId) {
        if (service == null) {
            DmpLog.i(TAG, "service is null, set notification fail!");
            return;
        }
        Notification notification = createDefaultNotification(service, channelId);
        if (notification != null) {
            service.startForeground(notificationId, notification);
        }
    }
}
