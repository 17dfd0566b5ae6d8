/*
 * Supplies the chat module's push hooks: showing an in-app notification, checking push permission,
 * building a notification tied to a channel, and naming the class that handles push schemes. Every
 * method first asks ASMUtils for a replacement registered under a fixed key and the method's index
 * (1 to 4). When one exists, the arguments are handed to its accessFunc and the local body is
 * skipped. Without a replacement, the in-app notify does nothing, permission is reported as
 * granted, and no scheme class is given.
 */
package ctrip.android.chat.helper.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ctrip.ct.corpfoundation.base.Config;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.helper.CTIMPushHelper;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * 聊天推送事件管理类
 */
public class ChatPushManager extends CTIMPushHelper {

    @Override
    public void showInAPPNotify(Context context, String title, String desc, String payload) {
        if (ASMUtils.getInterface("d976cff78bdf58026f14174c412346ff", 1) != null) {
            ASMUtils.getInterface("d976cff78bdf58026f14174c412346ff", 1).accessFunc(1, new Object[]{context, title, desc, payload}, this);
            return;
        }
    }


    @Override
    public boolean hasPushPermission() {
        if (ASMUtils.getInterface("d976cff78bdf58026f14174c412346ff", 2) != null) {
            return (boolean) ASMUtils.getInterface("d976cff78bdf58026f14174c412346ff", 2).accessFunc(2, new Object[0], this);
        }
        return true;
    }

    @Override
    public NotificationCompat.Builder getNotifyBuildWithChannel(Context context) {
        if (ASMUtils.getInterface("d976cff78bdf58026f14174c412346ff", 3) != null) {
            return (NotificationCompat.Builder) ASMUtils.getInterface("d976cff78bdf58026f14174c412346ff", 3).accessFunc(3, new Object[]{context}, this);
        }
        NotificationCompat.Builder builder = null;
        // From API 26 (Android 8.0) a notification needs a registered channel, so the channel is
        // created on every call; calling createNotificationChannel again with the same id does not
        // make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = Config.PUSH_CHANNEL;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel's user-visible name is the app package name, read from the application
            // context rather than from the context passed in.
            NotificationChannel mChannel = new NotificationChannel(channelId, BaseContextUtil.getApplicationContext().getPackageName(), importance);
            mChannel.setShowBadge(true);
            manager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, channelId);

        } else {
            // Before API 26 there are no channels, so the builder without a channel id is used.
            builder = new NotificationCompat.Builder(context);
        }
        return builder;
    }

    @Override
    public Class handlePushSchemeClass() {
        if (ASMUtils.getInterface("d976cff78bdf58026f14174c412346ff", 4) != null) {
            return (Class) ASMUtils.getInterface("d976cff78bdf58026f14174c412346ff", 4).accessFunc(4, new Object[0], this);
        }
        return null;
    }
}
