/*
 * Static helpers for activities and the app process. A one-time scan of the manifest's activity
 * list fills two name-keyed maps, which getActivityCode and getActivityMode read. Other helpers
 * report version info and thread or foreground state, start other apps, and shut the app down.
 * Every method first asks ASMUtils.getInterface for a handler keyed by a fixed string and its own
 * index; when one is returned, the arguments go to that handler and the body below is skipped.
 * initActivityCode must run before the lookups, or they return defaults.
 */
package com.ctrip.ct.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ActivityUtils {

    /**
     * Fallback mode returned for classes with no recorded launch mode; being 0 it equals the
     * manifest's standard launch mode value, so an unknown class and a standard-mode class look
     * the same to callers.
     */
    public static final int NO_ANIMATION = 0;

    private static final String TAG = ActivityUtils.class.getName();


    /**
     * Maps a fully qualified activity class name to the hash code of that name; filled only by
     * initActivityCode.
     */
    private static final HashMap<String, Integer> mActivityCodeMap    = new HashMap<>();

    /**
     * Maps a fully qualified activity class name to its manifest launchMode; filled alongside
     * mActivityCodeMap in the same loop.
     */
    private static final HashMap<String, Integer> mActivityLanchMode    = new HashMap<>();

    /**
     * Guards initActivityCode so the manifest is scanned once; set before the scan and cleared if
     * it throws, so a later call can retry.
     */
    private static boolean        inited            = false;

    public static void exitApp(){
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 1) != null) {
            ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // Termination is reported and activities are finished first, since exitApp(true) tears the
        // processes down after its delay.
        UBTMobileAgent.getInstance().appTerminated();
        CorpActivityNavigator.getInstance().finishAllActivities();
        exitApp(true);
    }

    public static int getActivityCode(Class<?> clazz){
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 7) != null) {
            return (Integer) ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 7).accessFunc(7, new Object[]{clazz}, null);
        }

        try {
            // Before initActivityCode has run, or for a class not in the manifest, the key is
            // absent and -1 is returned; the stored code is String.hashCode of the name, so it is
            // the same on every run.
            if (!mActivityCodeMap.containsKey(clazz.getName())) {
                return -1;
            }
            return mActivityCodeMap.get(clazz.getName());
        }catch (Exception e){
            log(e);
            return -1;
        }
    }

    public static int getActivityMode(Class<?> clazz){
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 6) != null) {
            return (Integer) ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 6).accessFunc(6, new Object[]{clazz}, null);
        }

        if (mActivityLanchMode == null) {
            return NO_ANIMATION;
        }
        Integer mode = mActivityLanchMode.get(clazz.getName());
        return mode != null ? mode : NO_ANIMATION;
    }

    public static int getVersionCode(Context ctx) {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 10) != null) {
            return (Integer) ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 10).accessFunc(10, new Object[]{ctx}, null);
        }

        // Reads this app's own package info; if the package name is not found, the trace is
        // printed and 0 is returned.
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName(Context ctx) {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 8) != null) {
            return (String) ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 8).accessFunc(8, new Object[]{ctx}, null);
        }

        // Same lookup as getVersionCode, but the missing-package case yields an empty string
        // instead of 0.
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void initActivityCode(Context ctx) {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 5) != null) {
            ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 5).accessFunc(5, new Object[]{ctx}, null);
            return;
        }

        if (inited) return;
        try {
            inited = true;
            // GET_ACTIVITIES is needed for info.activities to be filled; without that flag the
            // array is null and both maps stay empty.
            PackageInfo info = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activitys = info.activities;

            if (activitys != null && activitys.length > 0) {
                for (ActivityInfo activity : activitys) {
                    // ActivityInfo.name is the fully qualified class name, which matches the
                    // Class.getName() key the getters use.
                    mActivityCodeMap.put(activity.name, activity.name.hashCode());
                    mActivityLanchMode.put(activity.name, activity.launchMode);
                }
            }
        } catch (Exception e) {
            inited = false;
            log(e);
        }
    }

    public static boolean isMainThread() {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 13) != null) {
            return (Boolean) ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 13).accessFunc(13, new Object[0], null);
        }

        // True only when the calling thread is the one that owns the main looper.
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    public static boolean isOnForeground(Context context) {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 9) != null) {
            return (Boolean) ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 9).accessFunc(9, new Object[]{context}, null);
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; the app counts as foreground when that task's top
        // activity belongs to this package, and an empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return runningTaskInfos.size() > 0 && context.getPackageName().equals(runningTaskInfos.get(0).topActivity.getPackageName());
    }

    public static void launchApp(String packageName, Bundle bundle, Activity activity) throws NullPointerException {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 3) != null) {
            ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 3).accessFunc(3, new Object[]{packageName, bundle, activity}, null);
            return;
        }

        // A null activity, or a null or empty packageName, throws NullPointerException before any
        // lookup; failures after that point are only printed.
        Objects.requireNonNull(activity, "activity can't be null!");
        if (TextUtils.isEmpty(packageName)) {
            throw new NullPointerException("packageName can't be empty!");
        }
        try {
            PackageManager packageManager = activity.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launcher entry; with
            // a bundle, putExtras on that null then throws, and any exception here is caught and
            // printed, so the caller gets no failure signal.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void log(Throwable e) {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 12) != null) {
            ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 12).accessFunc(12, new Object[]{e}, null);
            return;
        }

        // Only the localized message is logged, not the stack trace.
        CorpLog.e(TAG, e.getLocalizedMessage());
    }

    public static void overridePendingTransition(Activity act, int enter_anim, int exit_anim) {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 11) != null) {
            ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 11).accessFunc(11, new Object[]{act, new Integer(enter_anim), new Integer(exit_anim)}, null);
            return;
        }

        try {
            // Looks up the public method taking two ints by name through reflection and invokes it
            // on act; a missing method or a failed invoke is logged and no transition is
            // overridden.
            Method method = Activity.class.getMethod("overridePendingTransition" ,
                    new Class[]{Integer.TYPE, Integer.TYPE});
            method.invoke(act, enter_anim, exit_anim);
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * 退出应用程序
     */
    public static void exitApp(final boolean exitProcess) {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 2) != null) {
            // The boolean reaches the handler as a Byte of 1 or 0.
            ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 2).accessFunc(2, new Object[]{new Byte(exitProcess ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Teardown runs on the UI thread after a 300 ms delay, so it happens after this call
        // returns; the lambda makes its own ASMUtils check at index 14.
        ThreadUtils.runOnUIThreadDelay(
            () -> {
                if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 14) != null) {
                    ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 14).accessFunc(14, new Object[]{new Byte(exitProcess ? (byte) 1 : (byte) 0)}, null);
                    return;
                }

                try {
                    ActivityManager am = (ActivityManager) CorpConfig.appContext.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();

                    // kill the other processes first, our own main process last
                    int myPid = -1;
                    for (ActivityManager.RunningAppProcessInfo info : pis) {
                        int pid = info.pid;
                        // A process whose name equals the package name is taken as the main
                        // process and saved for last; every other listed process is killed at
                        // once.
                        if (CorpConfig.appContext.getPackageName().equals(info.processName)) {
                            myPid = pid;
                        } else {
                            Process.killProcess(pid);
                        }
                    }

                    // myPid stays -1 when no listed process matched the package name, and then no
                    // process is killed here.
                    if (myPid > -1) Process.killProcess(myPid);
                } catch (Exception e) {
                    log(e);
                }

                // Reached only if the process was not already ended above; a false exitProcess
                // skips the System.exit call.
                if (exitProcess) System.exit(0);
            }, 300);
    }

    public static void launchApp(String packageName, Activity activity) throws NullPointerException {
        if (ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 4) != null) {
            ASMUtils.getInterface("f6790fda4a969e9d27dca80cabc42351", 4).accessFunc(4, new Object[]{packageName, activity}, null);
            return;
        }

        // Same checks and lookup as the three-argument launchApp, without extras; any exception
        // from starting the intent is printed.
        Objects.requireNonNull(activity, "activity can't be null!");
        if (TextUtils.isEmpty(packageName)) {
            throw new NullPointerException("packageName can't be empty!");
        }
        try {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
