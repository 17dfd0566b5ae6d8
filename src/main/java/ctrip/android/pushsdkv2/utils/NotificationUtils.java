/*
 * Registers a single default notification channel under a fixed id, but only on Android 8 (API 26)
 * and later, and only when a context and the notification service are available.
 */
package ctrip.android.pushsdkv2.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Creates the default notification channel that vendor pushes post into (Android 8 and later).
 */
public class NotificationUtils {
    public static final String DEFAULT_CHANNEL_ID = "push_default_channel";

    public static void createDefaultChannel(Context context, String channelName) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // A null or empty name makes the channel id itself the name users see in the system
        // settings.
        String name = TextUtils.isEmpty(channelName) ? DEFAULT_CHANNEL_ID : channelName;
        manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
    }
}
