/*
 * Static lookups of device and process facts through ActivityManager, Runtime, PackageManager,
 * display metrics and the file system; each call queries afresh and keeps no state.
 */
package com.ctrip.apm.lib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Debug;
import android.os.Process;
import android.util.DisplayMetrics;

import androidx.core.util.Pair;

import java.io.File;
import java.util.List;

/**
 * Device and process facts for APM reports.
 */
public class DeviceInfoUtil {

    /**
     * Looks up this pid among the running app processes; when the service or the list is missing,
     * or no entry matches, it falls back to the package name.
     */
    public static String getCurrentProcessName(Application application) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return application.getPackageName();
    }

    public static boolean isMainProcess(Application application, String processName) {
        // Compares the name with the package name, which Android gives to the app's default
        // process.
        return application.getPackageName().equals(processName);
    }

    /**
     * Available system RAM (MB) and this process's total PSS (MB).
     */
    public static Pair<Long, Long> getRamAndPssInfo(Application application) {
        // Either value can stay null: both when the service is missing, and PSS alone when the
        // per-process query throws or returns nothing.
        Long ram = null;
        Long pss = null;
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // availMem is in bytes and truncates to whole MB, e.g. 3221225472 becomes 3072; total
            // PSS is in kB, so 204800 becomes 200.
            ram = memoryInfo.availMem / (1024 * 1024);
            try {
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
                if (infos != null && infos.length > 0 && infos[0] != null) {
                    pss = infos[0].getTotalPss() / 1024L;
                }
            } catch (Exception ignored) {
            }
        }
        return new Pair<>(ram, pss);
    }

    /**
     * Java heap in use and its limit, in MB ("used/max").
     */
    public static String getHeapInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is allocated minus free; e.g. 64 MB allocated with 16 MB free and a 256 MB
        // limit gives "48/256".
        long used = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        return used + "/" + runtime.maxMemory() / (1024 * 1024);
    }

    /**
     * The app's version code and version name, or null.
     */
    public static Pair<Long, String> getLocalVersion(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // On any lookup failure the method returns null instead of a pair, so callers must
            // check the pair itself.
            return new Pair<>((long) info.versionCode, info.versionName);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isRoot() {
        // Returns true as soon as any of these files exists; it checks presence only.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static Point getScreenPoint(Application application) {
        // Width and height come from the app resources' display metrics, in pixels.
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
