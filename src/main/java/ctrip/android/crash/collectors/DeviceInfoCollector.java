/*
 * Builds one flat fastjson JSONObject that describes the device, the app build, the user and the
 * current process for a crash report. Values come from Build, the Context, DeviceUtil,
 * NetworkStateUtil, AppInfoConfig, UBTMobileAgent and the CrashContextProvider. Storage and memory
 * figures are rendered through formatMemorySize. Both methods first call ASMUtils.getInterface
 * with this class's key and, when it returns an object, return its accessFunc result instead.
 */
package ctrip.android.crash.collectors;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.crash.CrashContextProvider;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Set;
import java.util.TimeZone;

public class DeviceInfoCollector {

    /**
     * Fields that may fail sit in their own try blocks, so a failure there only leaves out those
     * keys and the rest is still returned. Fields outside these blocks pass their exceptions to
     * the caller. The provider's extra entries are copied last, so an extDeviceData key such as
     * model overwrites the built-in value.
     */
    public static JSONObject collector(Context context, CrashContextProvider contextProvider) {
        if (ASMUtils.getInterface("52b31eae57baf69dcfef059188761bad", 1) != null) {
            return (JSONObject) ASMUtils.getInterface("52b31eae57baf69dcfef059188761bad", 1).accessFunc(1, new Object[]{context, contextProvider}, null);
        }
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("buildId", contextProvider.getBuildId());
        deviceInfo.put("platform", "android");
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        deviceInfo.put("androidPackage", context.getPackageName());
        deviceInfo.put("sdkVersion", Build.VERSION.SDK_INT);
        deviceInfo.put("deviceName", Build.MODEL);
        deviceInfo.put("deviceType", Build.MODEL);
        deviceInfo.put("model", Build.MODEL);
        // Uses the short standard-time display name of the default zone; daylight saving is
        // ignored.
        deviceInfo.put("timeZone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        deviceInfo.put("lang", context.getResources().getConfiguration().locale.getLanguage());
        deviceInfo.put("mac", DeviceUtil.getMacAddress());
        // Stored as the string "true" or "false", not as a JSON boolean.
        deviceInfo.put("root", "" + DeviceUtil.isRoot());
        deviceInfo.put("carrier", NetworkStateUtil.getCarrierName());
        deviceInfo.put("screen", DeviceUtil.getScreenWidth() + "*" + DeviceUtil.getScreenHeight());
        deviceInfo.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        deviceInfo.put("deviceId", AppInfoConfig.getDeviceId());
        deviceInfo.put("vid", UBTMobileAgent.getInstance().getVid());
        try {
            // The process counts as main when its name equals the app package name, ignoring case.
            // If an exception is thrown, the keys of this block not yet written are skipped.
            deviceInfo.put("isMainProcess", StringUtil.equalsIgnoreCase(DeviceUtil.getCurrentProcessName(context), AppInfoConfig.getPackageName()));
            deviceInfo.put("processName", DeviceUtil.getCurrentProcessName(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            long sdcardAvail = DeviceUtil.getSDAvailableSize();
            long sdcardTotal = DeviceUtil.getSDTotalSize();
            // Writes the free size followed by the free fraction of the total. For example, 2 GiB
            // free of 8 GiB gives 2.0G(0.2500).
            deviceInfo.put("sdCard", String.format("%s(%s)", formatMemorySize(sdcardAvail), String.format("%.4f", sdcardAvail / (float) sdcardTotal)));
        } catch (Exception ignored) {
        }
        try {
            long diskAvailSize = DeviceUtil.getDiskAvailableSize();
            long diskAllSize = DeviceUtil.getDiskTotalSize();
            deviceInfo.put("disk", String.format("%s(%s)", formatMemorySize(diskAvailSize), String.format("%.4f", diskAvailSize / (float) diskAllSize)));
        } catch (Exception ignored) {
        }
        try {
            long ramAvailSize = DeviceUtil.getAvailableMemory();
            long ramAllSize = DeviceUtil.getTotalMemorySize();
            deviceInfo.put("memory", String.format("%s(%s)", formatMemorySize(ramAvailSize), String.format("%.4f", ramAvailSize / (float) ramAllSize)));
        } catch (Exception ignored) {
        }
        deviceInfo.put("uID", contextProvider.getUserId());
        deviceInfo.put("clientCode", contextProvider.getClientID());
        deviceInfo.put("sourceID", contextProvider.getSourceId());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            deviceInfo.put("appVersionCode", pi.versionCode);
            deviceInfo.put("appVersion", pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        deviceInfo.put("cpu_abi", Build.CPU_ABI);
        deviceInfo.put("cpu_abi2", Build.CPU_ABI2);
        deviceInfo.put("rom", Build.BRAND);
        //add extend data
        if (contextProvider != null) {
            try {
                if (contextProvider.extDeviceData() != null) {
                    Set<String> extendKeys = contextProvider.extDeviceData().keySet();
                    for (String key : extendKeys) {
                        // extDeviceData is called again for every key, so each lookup reads the
                        // provider's current data rather than one snapshot.
                        deviceInfo.put(key, contextProvider.extDeviceData().get(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }

    /**
     * Converts bytes to mebibytes and switches to G at 1024 MB or more, with one decimal place.
     * For example, 536870912 gives 512.0M and 1610612736 gives 1536 MB, then 1.5G.
     */
    private static String formatMemorySize(long size) {
        if (ASMUtils.getInterface("52b31eae57baf69dcfef059188761bad", 2) != null) {
            return (String) ASMUtils.getInterface("52b31eae57baf69dcfef059188761bad", 2).accessFunc(2, new Object[]{size}, null);
        }
        String unit = "";
        float s = size / 1024f / 1024f;
        if (s >= 1024) {
            s = s / 1024;
            unit = "G";
            return String.format("%.1f" + unit, s);
        }
        unit = "M";
        return String.format("%.1f" + unit, s);
    }
}
