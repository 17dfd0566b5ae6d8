/*
 * Answers questions about the device and the running app by reading Android services, system
 * properties and a few files under /proc and /sys. Most methods take the application context from
 * FoundationContextHolder and fall back to "", 0 or false when it is missing or a read fails,
 * instead of throwing. Two values are held in static fields for the life of the process: the
 * per-install random id, kept in the same "ctrip_foundation_sp" preferences file that
 * SharedPreferenceUtil uses, and the WebView user agent that a container must record before
 * getUserAgent can return it. The pixel helpers all funnel into one rounding conversion, and the
 * window-size methods fall back to screen sizes.
 */
package ctrip.foundation.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;

/**
 * Facts about the device and the app's process: screen and pixel sizes, ids, memory and disk,
 * installed apps and the user agent. Values that need a context are empty (or 0) without one.
 */
public class DeviceUtil {

    /**
     * Written only by setUserAgentWebview and read by getUserAgent; while null or empty,
     * getUserAgent falls back to the system agent.
     */
    private static String userAgentWebview;
    /**
     * Process-wide cache for getMobileUUID; once set it is never replaced, so later calls skip the
     * preferences lookup.
     */
    private static String mobileUUID;

    private static Context context() {
        return FoundationContextHolder.getContext();
    }

    private static DisplayMetrics metrics() {
        Context context = context();
        // Without a context a blank DisplayMetrics is used rather than null, so screen sizes and
        // dip conversions come out as 0 instead of throwing.
        return context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getPixelFromDip(int dip) {
        return getPixelFromDip(metrics(), (float) dip);
    }

    public static int getPixelFromDip(float dip) {
        return getPixelFromDip(metrics(), dip);
    }

    public static int getPixelFromDip(DisplayMetrics metrics, int dip) {
        return getPixelFromDip(metrics, (float) dip);
    }

    public static int getPixelFromDip(DisplayMetrics metrics, float dip) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dip
        // at density 2.75 is 27.5, plus 0.5 gives 28; negative results are truncated toward zero
        // instead.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics) + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(DisplayMetrics metrics) {
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Width of the current activity's window, else of the screen. */
    public static int getWindowWidth() {
        Activity activity = FoundationContextHolder.getCurrentActivity();
        // The decor view's width is 0 until it has been laid out, so the screen width is used
        // before the first layout pass as well as when no activity is tracked.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView().getWidth() > 0) {
            return activity.getWindow().getDecorView().getWidth();
        }
        return getScreenWidth();
    }

    /** Height of the current activity's window, else of the screen. */
    public static int getWindowHeight() {
        Activity activity = FoundationContextHolder.getCurrentActivity();
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView().getHeight() > 0) {
            return activity.getWindow().getDecorView().getHeight();
        }
        return getScreenHeight();
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status bar dimension; when it is not found the height is
        // taken as 24 dip for this context's density.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : getPixelFromDip(context.getResources().getDisplayMetrics(), 24);
    }

    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static boolean isNubia() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("nubia");
    }

    /** True on a large or bigger screen. */
    public static boolean isTablet() {
        Context context = context();
        if (context == null) {
            return false;
        }
        // The mask keeps only the size bits of screenLayout, so the test passes for the large and
        // extra-large size classes.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when an su binary is found in the usual places. */
    public static boolean isRoot() {
        // Paths are tried in this order and the first one that exists returns true.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getAndroidID() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI where the system still gives it to the app, else "". */
    public static String getTelePhoneIMEI() {
        try {
            // context() may be null and the call can throw a SecurityException without phone-state
            // permission; the Throwable catch turns every such failure into "".
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The IMSI where the system still gives it to the app, else "". */
    public static String getTelePhoneIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The wlan0 hardware address read from sysfs, or "" when it can't be read. */
    public static String getMacAddress() {
        // Only the first line of the file is read; try-with-resources closes the reader on both
        // paths.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        return getMacAddress();
    }

    /** A random id made once per install and kept in the app's preferences. */
    public static synchronized String getMobileUUID() {
        if (mobileUUID != null) {
            return mobileUUID;
        }
        // The id is stored in the same preferences file that SharedPreferenceUtil uses, under the
        // key "mobile_uuid".
        Context context = context();
        SharedPreferences sp = context == null ? null : context.getSharedPreferences("ctrip_foundation_sp", Context.MODE_PRIVATE);
        String id = sp == null ? null : sp.getString("mobile_uuid", null);
        if (id == null) {
            // Without a context the new id is cached only in memory, so a later process start
            // makes a different one.
            id = UUID.randomUUID().toString();
            if (sp != null) {
                sp.edit().putString("mobile_uuid", id).apply();
            }
        }
        mobileUUID = id;
        return id;
    }

    /** The app's version name from the package manager, or "". */
    public static String getAppVersion() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            // Flags 0 asks for the basic package info, which is enough for versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The "name: value" lines of /proc/cpuinfo (the last value of a repeated name wins), plus
     * "abis" with the supported ABIs.
     */
    public static Map<String, String> getCPUInfo() {
        Map<String, String> info = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // index > 0 skips blank lines, lines without a colon and lines starting with one;
                // a name repeated per core, such as each processor block, keeps its last value.
                int index = line.indexOf(':');
                if (index > 0) {
                    info.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
                }
            }
        } catch (Exception ignored) {
        }
        info.put("abis", StringUtil.join(Build.SUPPORTED_ABIS, ","));
        return info;
    }

    /** True when the device's main ABI is an ARM one. */
    public static boolean isARMCPU(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        // Only the first, preferred ABI is checked, so a device that lists an ARM ABI after an x86
        // one counts as non-ARM.
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("arm");
    }

    /** The process's memory in use (total PSS) in MB. */
    public static double getRunningMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        android.os.Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        // getTotalPss is in kilobytes, so dividing by 1024.0 gives megabytes with a fraction, e.g.
        // 153600 KB gives 150.0.
        return infos == null || infos.length == 0 || infos[0] == null ? 0 : infos[0].getTotalPss() / 1024.0;
    }

    /** The device's free memory in MB, as text. */
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "0";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes and the division is integral, so the fraction is dropped:
        // 3,000,000,000 bytes gives "2861".
        return String.valueOf(info.availMem / (1024 * 1024));
    }

    /**
     * In bytes, as reported by the activity manager; 0 without a context.
     */
    public static long getAvailableMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0 : info.availMem;
    }

    /**
     * Total device memory in bytes; 0 without a context.
     */
    public static long getTotalMemorySize() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0 : info.totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /**
     * Bytes usable on the primary external storage volume; 0 when it can't be read.
     */
    public static long getSDAvailableSize() {
        return availableBytes(Environment.getExternalStorageDirectory());
    }

    public static long getSDTotalSize() {
        return totalBytes(Environment.getExternalStorageDirectory());
    }

    /**
     * Bytes usable on the data partition where the app's private files live.
     */
    public static long getDiskAvailableSize() {
        return availableBytes(Environment.getDataDirectory());
    }

    public static long getDiskTotalSize() {
        return totalBytes(Environment.getDataDirectory());
    }

    /**
     * StatFs throws for a path it can't stat, for example unmounted storage, and that failure is
     * reported as 0 bytes.
     */
    private static long availableBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long totalBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getCurrentProcessName(Context context) {
        // From API 28 the platform gives the process name directly; older versions search the
        // running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // When no entry matches, the package name is returned, so AppInfoUtil.isMainProcess then
        // treats the process as the main one.
        return context.getPackageName();
    }

    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || StringUtil.emptyOrNull(packageName)) {
            return false;
        }
        try {
            // Only the existence of the package matters; the info itself is discarded and
            // NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Records the WebView's own user agent, before the app's tag is added. */
    public static void setUserAgentWebview(String userAgent) {
        userAgentWebview = userAgent;
    }

    /** The WebView's user agent when recorded, else the system's http.agent. */
    public static String getUserAgent() {
        // An empty recorded agent counts as unset, so the system property is used instead.
        if (!StringUtil.emptyOrNull(userAgentWebview)) {
            return userAgentWebview;
        }
        return System.getProperty("http.agent");
    }

    /**
     * The system user agent followed by "_", the provider's user agent tag, "_" and the app
     * version name, e.g. "Mozilla/5.0 ..._CtripWireless_8.8.0".
     */
    public static String wrapSystemUA(String systemUA) {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        // Without a registered provider the tag falls back to "Wireless".
        String tag = provider == null ? "Wireless" : provider.getUserAgentTag();
        String version = FoundationLibConfig.getAppVersionName();
        // A null system agent becomes "", so the result then starts with "_"; a null configured
        // version name falls back to the package manager's version name.
        return (systemUA == null ? "" : systemUA) + "_" + tag + "_" + (version == null ? getAppVersion() : version);
    }
}
