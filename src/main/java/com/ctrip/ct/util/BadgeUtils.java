/*
 * Sets the launcher icon badge count on two kinds of device, each by its own route. setHWBadge
 * calls a launcher content provider. setXMBadge posts a blank notification whose message count is
 * set through reflection. Both read the application from CorpContextHolder, defer to an ASMUtils
 * handler when one exists, and catch failures and print the trace.
 */
package com.ctrip.ct.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.hotfix.patchdispatcher.ASMUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

public class BadgeUtils {
    /**
     * Home-screen activity resolved by setXMBadge and kept for later calls; while resolution keeps
     * returning null, it is tried again on each call.
     */
    private static ResolveInfo resolveInfo;

    public static void setHWBadge(int count) {
        if (ASMUtils.getInterface("198ec535d6ba486e31448765562d9967", 2) != null) {
            ASMUtils.getInterface("198ec535d6ba486e31448765562d9967", 2).accessFunc(2, new Object[]{new Integer(count)}, null);
            return;
        }

        // Runs only when Build.MANUFACTURER matches, ignoring case; on any other device the call
        // does nothing.
        if (Build.
            MANUFACTURER.
            equalsIgnoreCase("HUAWEI")) {
            try {
                Bundle extra = new Bundle();
                extra.
                    putString("package", CorpContextHolder.
                    getApplication().
                    getPackageName());
                //要设置启动的Activity,与清单中要对应上，需要加全路径
                extra.putString("class", "com.ctrip.ct.ui.activity.BusinessActivity");
                extra.putInt("badgenumber", count);
                // The package, launch class and count go as extras to the provider's change_badge
                // method; a missing provider or a rejected call is caught below.
                CorpContextHolder.
                    getApplication().
                    getContentResolver().
                    call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setXMBadge(int count) {
        if (ASMUtils.getInterface("198ec535d6ba486e31448765562d9967", 1) != null) {
            ASMUtils.getInterface("198ec535d6ba486e31448765562d9967", 1).accessFunc(1, new Object[]{new Integer(count)}, null);
            return;
        }

        if (resolveInfo == null) {
            Intent localIntent = new Intent("android.intent.action.MAIN");
            localIntent.addCategory("android.intent.category.HOME");
            resolveInfo = CorpContextHolder.
                getApplication().
                getPackageManager().
                resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
        }
        if (resolveInfo != null) {
            NotificationManager mNotificationManager = (NotificationManager) CorpContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // The small icon comes from this application's own icon resource; title and text
            // are left empty.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(CorpContextHolder.getApplication(), Config.PUSH_CHANNEL).setContentTitle("").setContentText("").setSmallIcon(CorpContextHolder.getApplication().getApplicationInfo().icon);
            Notification notification = builder.build();
            try {
                // If the notification has no extraNotification field, or that object has no
                // setMessageCount(int), the exception skips notify, so nothing is posted.
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, count);
                // A random id means each call posts a new notification instead of replacing the
                // previous one.
                mNotificationManager.notify(new Random().nextInt(), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
