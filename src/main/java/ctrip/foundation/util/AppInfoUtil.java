package ctrip.foundation.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import ctrip.foundation.FoundationContextHolder;

/**
 * Facts about the app's process: its name, whether it is the main process, the activity in
 * front and whether the build is debuggable.
 */
public class AppInfoUtil {

    /** True in the international (Trip.com) app; this app is not that one. */
    public static boolean isAppTypeIBU = false;

    public static String getProcessName(Context context) {
        return context == null ? "" : DeviceUtil.getCurrentProcessName(context);
    }

    public static String getCurrentProcessName() {
        return getProcessName(FoundationContextHolder.getContext());
    }

    /** True when the process is named after the package (the app's main process). */
    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }

    /** Class name of the activity in front (from the tracked current activity), or "". */
    public static String getTopActivityName(Context context) {
        Activity activity = FoundationContextHolder.getCurrentActivity();
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity == null ? "" : activity.getClass().getName();
    }

    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    public static boolean isApkDebugable() {
        Context context = FoundationContextHolder.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
