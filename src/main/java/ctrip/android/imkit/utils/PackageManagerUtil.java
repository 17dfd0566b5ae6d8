/*
 * Whether this app is in the foreground (one of its processes is the foreground importance).
 */
package ctrip.android.imkit.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class PackageManagerUtil {

    /**
     * Returns false when the context, the ActivityManager or the process list is null.
     */
    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process named exactly like the package counts; processes with a suffixed name
            // are skipped.
            if (info.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so a merely visible app yields false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
